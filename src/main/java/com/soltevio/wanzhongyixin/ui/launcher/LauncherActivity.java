/*
 * Splash screen that clears the push alias, resets the version-check flag and waits three seconds.
 * It then requests camera and storage permissions and picks the guide, login or main screen from
 * stored flags. A denied permission only shows a toast, and routing still happens. All delayed
 * work goes through mHandler, whose queue onDestroy clears.
 */
package com.soltevio.wanzhongyixin.ui.launcher;

import android.Manifest;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.NoStatusBarBaseActivity;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.ui.guide.GuideActivity;
import com.soltevio.wanzhongyixin.ui.login.LoginActivity;
import com.soltevio.wanzhongyixin.ui.main.MainActivity;
import com.soltevio.wanzhongyixin.utils.BarUtils;

/**
 * 闪屏页
 */

public class LauncherActivity extends NoStatusBarBaseActivity {
    /**
     * Created during field initialisation, so it uses the main looper. It holds both the
     * three-second delayed start and the routing post.
     */
    Handler mHandler = new Handler();

    @Override
    protected Object getLayout() {
        return R.layout.activity_luncher;
    }

    @Override
    protected void initView() {
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true);

        JPushInterface.deleteAlias(getApplicationContext(), 101);
        // Cleared on every launch, before any permission request or routing.
        SPDataManager.putIsCheckVersion(false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 检查权限
                String[] permissionsGroup = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                RxPermissions rxPermissions = new RxPermissions(LauncherActivity.this);
                // request emits one combined value, which is true only when every permission in
                // the group was granted.
                rxPermissions.request(permissionsGroup).subscribe(granted -> {
                    if (!granted) ToastUtils.showShort("你拒绝了相关权限，可能会影响功能的使用");
                    // Routing is posted through mHandler so the screen change runs on the main
                    // thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Order of checks: if the guide has not been seen, open GuideActivity.
                            // If it has been seen and the user is logged in, set the alias to the
                            // stored account and open MainActivity. Otherwise open LoginActivity.
                            // Every branch then finishes the splash.
                            if (SPDataManager.getGuide()) {
                                if (SPDataManager.isLogin()) {
                                    JPushInterface.setAlias(getApplicationContext(), 100, SPDataManager.getAccount());
                                    startActivity(MainActivity.class);
                                } else startActivity(LoginActivity.class);
                            } else {
                                startActivity(GuideActivity.class);
                            }
                            finish();
                        }
                    });
                });
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending three-second start and any queued routing, so a splash closed early
        // does not start another screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
