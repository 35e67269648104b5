/*
 * Base for the app's activities: it locks portrait, installs the layout a subclass supplies, binds
 * ButterKnife, tints the status bar, subscribes to EventBus and then calls initView. It also keeps
 * font scale at 1.0 and provides a lazily created loading dialog and Class-based start helpers. A
 * floating player window, managed by a per-activity FloatWindowManager, is posted on resume when
 * LastWindowInfo's flag is set and closed on pause. Its buttons drive the shared AudioPlayHelper,
 * and player state changes arrive as PlayControllerEvent on the main thread.
 */
package com.soltevio.wanzhongyixin.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.dialog.LoadingDialog;
import com.soltevio.wanzhongyixin.entity.event.PlayControllerEvent;
import com.soltevio.wanzhongyixin.helper.AudioPlayHelper;
import com.soltevio.wanzhongyixin.ui.course.sdudy.CourseStudyActivity;
import com.soltevio.wanzhongyixin.utils.BarUtils;
import com.soltevio.wanzhongyixin.widget.float_view.FloatViewListener;
import com.soltevio.wanzhongyixin.widget.float_view.FloatWindowManager;
import com.soltevio.wanzhongyixin.widget.float_view.IFloatView;
import com.soltevio.wanzhongyixin.widget.float_view.LastWindowInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Uses the runtime class, so each concrete activity gets its own name as tag.
     */
    public String TAG = getClass().getSimpleName().toString();
    protected View rootView;                                //当前界面视图
    private Unbinder mUnBinder;
    private LoadingDialog loadingDialog;
    private Context mContext;
    private FloatWindowManager floatWindowManager;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mContext = this;

        //初始化布局
        Object layout = getLayout();
        // getLayout may return a layout resource id or a ready View; any other value sets no
        // content view and leaves rootView null, which also stops the floating window from being
        // posted.
        if (layout instanceof Integer) {
            rootView = LayoutInflater.from(this).inflate((Integer) layout, null);
            // The content view must be set before the ButterKnife binding that follows, since
            // binding looks up views in it.
            setContentView(rootView);
        } else if (layout instanceof View) {
            rootView = (View) layout;
            setContentView(rootView);
        }
        //绑定butterknife框架
        mUnBinder = ButterKnife.bind(this);

        //初始化状态栏颜色
        BarUtils.setStatusBarDrawable(this, R.drawable.toolbar_bg);

        //初始化浮窗管理器
        if (floatWindowManager == null) {
            floatWindowManager = new FloatWindowManager();
        }

        //订阅事件
        EventBus.getDefault().register(this);
        //初始化ui控件
        initView();
    }

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        // Runs on every resources lookup: if the configuration carries a scale other than 1.0,
        // e.g. 1.3 from system settings, it is reset to 1.0 in place so text sizes ignore the
        // system font setting.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            android.content.res.Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 初始化界面
     */
    protected abstract void initView();


    /**
     * 设置布局
     */
    protected abstract Object getLayout();


    /**
     * 启动一个activity
     */
    public void startActivity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }


    /**
     * 启动的activity需要传值
     */
    public void startActivity(Class clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 启动的activity需要获取返回值
     */
    public void startActivityForResult(Class clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
    }


    /**
     * 启动的activity需要获取返回值
     */
    public void startActivityForResult(Class clazz, Bundle bundle,
                                       int requestCode) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void showLoadingDialog(String tipMsg) {
        // The dialog is created once and reused; each call updates its message before showing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setTipMsg(tipMsg);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isShowFloatWindow()) {
            showFloatWindowDelay();
        } else {
            closeFloatWindow();
        }

    }


    /**
     * 延时展示浮窗
     */
    public void showFloatWindowDelay() {
        if (rootView == null) return;
        if (isShowFloatWindow()) {
            // Removing before posting keeps at most one pending show, and posting to rootView
            // defers it to the view's message queue instead of running inside onResume.
            rootView.removeCallbacks(floatWindowRunnable);
            rootView.post(floatWindowRunnable);
        }
    }

    protected boolean isShowFloatWindow() {
        return LastWindowInfo.getInstance().isShowWindow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only this activity's window is dismissed; the global flag is kept, so the next resumed
        // activity shows its own.
        if (isShowFloatWindow()) {
            closeFloatWindow();
        }
    }

    @Override
    protected void onDestroy() {
        if (mUnBinder != null) {//销毁当前界面butterknife服务
            mUnBinder.unbind();
            mUnBinder = null;
        }

        //注销事件订阅
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * 播放器状态变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessagePlayControllerEvent(PlayControllerEvent event) {
        // Every subscribed activity receives this; the manager forwards the player state to its
        // window, and state 3 also closes the window. This @Subscribe method is what lets the
        // unconditional EventBus registration succeed for subclasses that declare no subscribers.
        if (floatWindowManager != null) {
            floatWindowManager.changeState(event.getState());
        }
        if (event.getState() == 3) {
            closeFloatWindow();
        }
    }

    protected void showFloatWindow() {
        // Closing first cancels any pending post and dismisses this manager's current window
        // before a new one is shown.
        closeFloatWindow();
        floatWindowManager.showFloatWindow(this);
        // The listener is attached after showing, reading the view the manager now holds; if it
        // has none, no listener is set.
        addFloatWindowClickListener();
    }

    protected void closeFloatWindow() {
        if (rootView != null) {
            rootView.removeCallbacks(floatWindowRunnable);
        }
        if (floatWindowManager != null) {
            floatWindowManager.dismissFloatWindow();
        }
    }

    /**
     * Stored as a field so removeCallbacks can match the exact instance that was posted.
     */
    private final Runnable floatWindowRunnable = new Runnable() {
        @Override
        public void run() {
            showFloatWindow();
        }
    };

    private void addFloatWindowClickListener() {
        IFloatView floatView = floatWindowManager.getFloatView();
        if (floatView == null) return;
        floatView.setFloatViewListener(new FloatViewListener() {
            @Override
            public void onClose() {
                // Close stops playback and clears the shared flag, so later resumes in any
                // activity stop reposting the window.
                AudioPlayHelper.getInstance(mContext).stop();
                LastWindowInfo.getInstance().setShowWindow(false);
                closeFloatWindow();
            }

            @Override
            public void onPause() {
                AudioPlayHelper.getInstance(getContext()).pause();
            }

            @Override
            public void onPlay() {
                AudioPlayHelper.getInstance(getContext()).start();
            }

            @Override
            public void onHeader() {
                Intent intent = new Intent(mContext, CourseStudyActivity.class);
                intent.putExtra("from_flag", 2);
                startActivity(intent);
            }
        });

    }
}
