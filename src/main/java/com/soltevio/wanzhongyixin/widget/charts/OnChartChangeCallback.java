package com.soltevio.wanzhongyixin.widget.charts;

/**
 * Slots at the chart's left edge, centre and right edge after a scroll; -1 = none there.
 */
public interface OnChartChangeCallback {
    void onChange(int start, int center, int end);
}
