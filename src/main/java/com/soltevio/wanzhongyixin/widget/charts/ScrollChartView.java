package com.soltevio.wanzhongyixin.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Common part of the day-slot charts, with SymptomLineChartView's scrolling model: slot i sits at
 * x = unitPx * (i + 1) - offset, offset = progress * (unitPx * (n + 1) - width). After drawing it
 * reports the slots at the left edge, centre and right edge (-1 = none).
 */
public abstract class ScrollChartView extends View {
    protected final int unitPx = 50;//单位(代表多少像素)
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int[] mData = new int[0];
    private float mProgress;
    private OnChartChangeCallback onChartChangeCallback;

    public ScrollChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(int[] data) {
        mData = data == null ? new int[0] : data;
        invalidate();
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public void setOnChartChangeCallback(OnChartChangeCallback onChartChangeCallback) {
        this.onChartChangeCallback = onChartChangeCallback;
    }

    /**
     * 第i个点的横坐标
     */
    protected float xOf(int i) {
        float offset = mProgress * Math.max(0, unitPx * (mData.length + 1) - getWidth());
        return unitPx * (i + 1) - offset;
    }

    /**
     * 画背景和数据，数据可能为空
     */
    protected abstract void drawChart(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        drawChart(canvas);
        if (onChartChangeCallback != null) {
            onChartChangeCallback.onChange(nearest(0), nearest(getWidth() / 2f), nearest(getWidth()));
        }
    }

    private int nearest(float x) {
        int index = -1;
        float min = unitPx;
        for (int i = 0; i < mData.length; i++) {
            float d = Math.abs(xOf(i) - x);
            if (d <= min) {
                min = d;
                index = i;
            }
        }
        return index;
    }
}
