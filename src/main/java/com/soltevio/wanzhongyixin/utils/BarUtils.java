/*
 * Paints the status bar by laying a coloured or drawable-backed view of status-bar height over the
 * top of the decor view, with the real bar made transparent. getColorView creates that view once
 * per window, finds it again by its tag, and shows it. setStatusBarColor and setStatusBarDrawable
 * fill it in, and hideColorView hides it. The height, transparency and light-mode calls are handed
 * to the blankj BarUtils of the same name.
 */
package com.soltevio.wanzhongyixin.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;

/**
 * Status-bar helpers. A "colour view" of status-bar height is laid in the decor view, under a
 * transparent status bar, to paint the bar with a drawable or colour.
 */
public final class BarUtils {
    /**
     * Tag used to find the single colour view in the decor view, so repeated calls reuse it
     * instead of stacking new views.
     */
    private static final String TAG_COLOR_VIEW = "status_bar_color_view";

    private BarUtils() {
    }

    public static int getStatusBarHeight() {
        return com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
    }

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public static void transparentStatusBar(Activity activity) {
        com.blankj.utilcode.util.BarUtils.transparentStatusBar(activity);
    }

    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, isLightMode);
    }

    /**
     * 用图片绘制状态栏背景，内容仍在状态栏之下
     */
    public static void setStatusBarDrawable(Activity activity, @DrawableRes int drawableRes) {
        Window window = activity.getWindow();
        // The window must draw the system bar backgrounds for setStatusBarColor to take effect;
        // the bar is made transparent so the colour view shows through it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        getColorView(activity).setBackgroundResource(drawableRes);
    }

    /**
     * 设置状态栏颜色；alpha 0~255 为叠加的黑色透明度，0 即原色
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        transparentStatusBar(activity);
        // Each RGB channel is scaled by 1 - alpha/255 and rounded with +0.5. For example, red 200
        // with alpha 128 gives 200 * 0.498 + 0.5, which is 100; alpha 255 gives black; the
        // colour's own alpha is kept.
        float a = 1 - alpha / 255f;
        int c = Color.argb(Color.alpha(color), (int) (Color.red(color) * a + 0.5),
                (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5));
        getColorView(activity).setBackgroundColor(c);
    }

    /**
     * 隐藏状态栏颜色视图，状态栏透明，内容延伸到状态栏下
     */
    public static void hideColorView(Activity activity) {
        View view = activity.getWindow().getDecorView().findViewWithTag(TAG_COLOR_VIEW);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        transparentStatusBar(activity);
    }

    private static View getColorView(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View view = decorView.findViewWithTag(TAG_COLOR_VIEW);
        if (view == null) {
            view = new View(activity);
            view.setTag(TAG_COLOR_VIEW);
            // The view is added at the top of the decor view with the bar's height, so it covers
            // only the status bar area.
            decorView.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        }
        // Made visible again on every call, since hideColorView may have hidden it.
        view.setVisibility(View.VISIBLE);
        return view;
    }
}
