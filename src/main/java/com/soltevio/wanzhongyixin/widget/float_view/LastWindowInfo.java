/*
 * Process-wide singleton holding the params saved at the last dismissal and the fixed sizes in
 * pixels at the current density: one, two and three widths of 68, 100 and 140 dp for the
 * collapsed, two-width and three-width forms, and a 66 dp height.
 */
package com.soltevio.wanzhongyixin.widget.float_view;

import com.blankj.utilcode.util.ConvertUtils;

public class LastWindowInfo {

    private FloatViewParams mLastParams = null;
    private boolean isShowWindow = false;

    public boolean isShowWindow() {
        return isShowWindow;
    }

    public void setShowWindow(boolean showWindow) {
        isShowWindow = showWindow;
    }

    private LastWindowInfo() {
    }

    public static LastWindowInfo getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Initialised on the first getInstance call, so the instance is created lazily and once.
     */
    private static class SingletonHolder {
        private static final LastWindowInfo INSTANCE = new LastWindowInfo();
    }

    /**
     * Drops the saved params so the next show starts from defaults.
     */
    public synchronized void clear() {
        resetPosition();
    }

    private void resetPosition() {
        setLastParams(null);
    }


    public FloatViewParams getLastParams() {
        return mLastParams;
    }

    public void setLastParams(FloatViewParams params) {
        this.mLastParams = params;
    }

    public int getOneWidth() {
        return ConvertUtils.dp2px(68);
    }

    public int getTwoWidth() {
        return ConvertUtils.dp2px(100);
    }

    public int getThreeWidth() {
        return ConvertUtils.dp2px(140);
    }

    public int getHeight() {
        return ConvertUtils.dp2px(66);
    }
}
