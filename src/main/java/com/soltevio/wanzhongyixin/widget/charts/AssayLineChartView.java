/*
 * Draws a line chart of assay values. A first pass finds the lowest and highest real readings,
 * skipping Integer.MAX_VALUE entries. A second pass maps each reading between the bottom and top
 * guide lines, joins it to the previous reading, then draws its dot and value. mPaint, mData and
 * xOf belong to ScrollChartView.
 */
package com.soltevio.wanzhongyixin.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Assay values per day (Integer.MAX_VALUE = no reading), scaled between the lowest and highest
 * reading. Readings are dots with their value, joined in order across days without readings.
 */
public class AssayLineChartView extends ScrollChartView {
    private final int padTop = ConvertUtils.dp2px(20);
    private final int padBottom = ConvertUtils.dp2px(10);
    private final int dotRadius = ConvertUtils.dp2px(3);

    public AssayLineChartView(Context context) {
        this(context, null);
    }

    public AssayLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(ConvertUtils.sp2px(10));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float bottom = getHeight() - padBottom;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawLine(0, bottom, getWidth(), bottom, mPaint);
        canvas.drawLine(0, padTop, getWidth(), padTop, mPaint);

        // Sentinel entries are left out so they do not stretch the scale.
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int v : mData) {
            if (v != Integer.MAX_VALUE) {
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        // With no readings at all, only the two guide lines are drawn.
        if (max == Integer.MIN_VALUE) {
            return;
        }
        // A range of 0 means every reading is equal; they are all placed halfway between the guide
        // lines.
        float range = max - min;
        int last = -1;
        for (int i = 0; i < mData.length; i++) {
            if (mData[i] == Integer.MAX_VALUE) continue;
            // With bottom 200, padTop 20, min 4 and max 8, the value 6 gives 200 - 180 * 2 / 4 =
            // 110.
            float y = range == 0 ? (padTop + bottom) / 2 : bottom - (bottom - padTop) * (mData[i] - min) / range;
            float x = xOf(i);
            if (last >= 0) {
                // The previous point's height is recomputed the same way, so the line joins across
                // days without readings.
                float lastY = range == 0 ? y : bottom - (bottom - padTop) * (mData[last] - min) / range;
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(4);
                mPaint.setColor(Color.parseColor("#3CC9E8"));
                canvas.drawLine(xOf(last), lastY, x, y, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.parseColor("#1E88E5"));
            canvas.drawCircle(x, y, dotRadius, mPaint);
            mPaint.setColor(Color.parseColor("#666666"));
            // The value label sits two dot radii above the dot, centred by the CENTER text
            // alignment.
            canvas.drawText(String.valueOf(mData[i]), x, y - dotRadius * 2, mPaint);
            last = i;
        }
    }
}
