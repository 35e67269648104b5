/*
 * Shows one FloatView inside a BaseActivity's content frame (android.R.id.content) and removes it
 * again, carrying position and size across shows through the LastWindowInfo singleton.
 * showFloatWindow builds the params, restoring what the last dismissal saved and recomputing the
 * screen bounds, then creates and attaches the view; dismissFloatWindow saves the view's params,
 * unregisters it and detaches it. isFloatWindowShowing makes a dismiss without a matching show
 * return early.
 */
package com.soltevio.wanzhongyixin.widget.float_view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.soltevio.wanzhongyixin.base.BaseActivity;

public class FloatWindowManager {
    private static final String TAG = "FloatWindowManager";

    private WindowManager windowManager;
    private FrameLayout contentView;

    private boolean isFloatWindowShowing = false;

    private FloatViewParams floatViewParams;
    private IFloatView floatView;

    private LastWindowInfo lastWindowInfo;
    private BaseActivity activity;

    public FloatWindowManager() {
        lastWindowInfo = LastWindowInfo.getInstance();
    }

    /**
     * A null activity does nothing; the activity is kept only for its decor view, while the view
     * itself gets the application context.
     */
    public synchronized void showFloatWindow(BaseActivity baseActivity) {
        if(baseActivity == null){
            return;
        }
        activity = baseActivity;
        Context mContext = baseActivity.getApplicationContext();
        showFloatWindow(mContext);
    }

    private synchronized void showFloatWindow(Context mContext) {
        if (mContext == null) {
            return;
        }

        try {
            // initCommonFloatView catches its own exceptions and clears floatView when adding the
            // view fails, so the flag follows whether a view is attached.
            isFloatWindowShowing = true;
            // Built before the view because the FloatView constructor reads them.
            floatViewParams = initFloatViewParams();

            initCommonFloatView(mContext);
            isFloatWindowShowing = floatView != null;

        }catch (Exception e){
            e.printStackTrace();
            isFloatWindowShowing = false;
        }
    }

    /**
     * Needs the activity stored by the public showFloatWindow.
     */
    private void initCommonFloatView(Context mContext) {
        if(activity == null || mContext == null){
            return;
        }
        try{
            Log.i(TAG,"initCommonFloatView");
            floatView = new FloatView(mContext, floatViewParams);
            contentView = (FrameLayout) activity.getWindow().getDecorView().getRootView().findViewById(
                    android.R.id.content);
            contentView.addView((View) floatView);
        }catch (Exception e){
            e.printStackTrace();
            // Releases the EventBus registration the FloatView constructor made.
            if (floatView != null) {
                floatView.unRegister();
                floatView = null;
            }
        }
    }

    /**
     * Only state, width, height, x and y are restored, so controllerState starts at 0; bounds are
     * recomputed each time. Example: a 1080 x 2340 screen with 72 px status bar and 126 px
     * navigation bar gives top 72, left 36, right 1044, bottom 2214, and with nothing saved the
     * widget starts at (36, 72) in the two-width size.
     */
    private FloatViewParams initFloatViewParams() {
        FloatViewParams params = new FloatViewParams();
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        int statusBarHeight = BarUtils.getStatusBarHeight();
        int navBarHeight = BarUtils.getNavBarHeight();
        int width = LastWindowInfo.getInstance().getTwoWidth();
        int height = LastWindowInfo.getInstance().getHeight();
        int top = statusBarHeight ;
        FloatViewParams lastParams = lastWindowInfo.getLastParams();
        if (lastParams != null) {
            params.state = lastParams.state;
            params.width = lastParams.width;
            params.height = lastParams.height;
            params.x = lastParams.x;
            params.y = lastParams.y;
        } else {
            params.width = width;
            params.height = height;
            params.x = (int) (statusBarHeight * 0.5f);
            params.y = top;
            params.state = 0;
        }

        params.screenWidth = screenWidth;
        params.top = statusBarHeight;
        params.left = (int) (statusBarHeight * 0.5f);
        params.right = (int) (screenWidth - statusBarHeight * 0.5f);
        params.bottom = screenHeight - navBarHeight;
        return params;
    }

    public IFloatView getFloatView() {
        return floatView;
    }

    /**
     * Clears the flag first so a repeated call returns early; params are read through getParams,
     * which refreshes the width, and saved before the view is unregistered and removed; exceptions
     * are swallowed.
     */
    public synchronized void dismissFloatWindow() {
        if (isFloatWindowShowing == false) {
            Log.d("dq", "dismissFloatWindow false");
            return;
        }
        try {
            isFloatWindowShowing = false;
            if (floatView != null) {
                FloatViewParams params = floatView.getParams();
                lastWindowInfo.setLastParams(params);
                floatView.unRegister();
            }
            removeWindow();
            if (contentView != null && floatView != null) {
                contentView.removeView((View) floatView);
            }
            floatView = null;
            windowManager = null;
            contentView = null;
            activity = null;
        }catch (Exception e){

        }

    }

    private void removeWindow() {
        if (windowManager != null && floatView != null) {
            windowManager.removeViewImmediate((View) floatView);
        }
    }

    /**
     * Forwards only while a view exists, casting to the concrete FloatView.
     */
    public void changeState(int videoState){
        if(floatView != null){
            ((FloatView)floatView).changeState(videoState);
        }
    }
}
