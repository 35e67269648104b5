package com.soltevio.wanzhongyixin.widget.charts;

/**
 * Visible width / content width of a chart (at most 1).
 */
public interface OnPercentChangeListener {
    void onPercent(float percent);
}
