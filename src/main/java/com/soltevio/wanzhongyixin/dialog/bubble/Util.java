/*
 * Gives dp-to-pixel conversion, screen size and status bar height, all read from the context's
 * resources.
 */
package com.soltevio.wanzhongyixin.dialog.bubble;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes used to place bubble dialogs.
 */
public class Util {

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 rounds the result; 10 dp at density 2.75 gives 27.5 + 0.5, cast to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽高：[0]宽，[1]高
     */
    public static int[] getScreenWH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getStatusHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the platform has no such dimen, the lookup returns 0 and so does this method.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
