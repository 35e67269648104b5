/*
 * Guide screen with a single action, the enter button, which routes onward according to the stored
 * login state.
 */
package com.soltevio.wanzhongyixin.ui.guide;

import butterknife.OnClick;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.NoStatusBarBaseActivity;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.ui.login.LoginActivity;
import com.soltevio.wanzhongyixin.ui.main.MainActivity;
import com.soltevio.wanzhongyixin.utils.BarUtils;

/**
 * 引导页：首次启动时展示，进入后记下已看过引导
 */
public class GuideActivity extends NoStatusBarBaseActivity {

    @Override
    protected Object getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true);
    }

    @OnClick(R.id.tv_enter)
    public void onViewClicked() {
        // The flag is written before navigating. finish() then takes the guide off the back stack,
        // so Back cannot return to it.
        SPDataManager.putGuide(true);
        startActivity(SPDataManager.isLogin() ? MainActivity.class : LoginActivity.class);
        finish();
    }
}
