/*
 * Draws a horizontally scrollable row of coloured dots, one per int entry, placed unitPx apart so
 * the content spans unitPx * (count + 1) pixels. setData and onMeasure report to an
 * OnPercentChangeListener what fraction of that span fits in the view, and setProgress takes a
 * scroll position that shifts every dot by the same offset on the next draw. Each draw also
 * reports, through OnChartChangeCallback, the entries nearest the left edge, the middle and the
 * right edge.
 */
package com.soltevio.wanzhongyixin.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;

public class SymptomDotView extends View {
    /**
     * Entry i is centred at unitPx * (i + 1), so the first dot sits one unit in from the left
     * edge.
     */
    private int unitPx = 40;//单位(代表多少像素)
    private int unitPy = 20;//Y轴单位

    /**
     * Scroll fraction: 0 shows the start of the data, and 1 puts the last dot one unit from the
     * right edge.
     */
    private float mProgress;

    private int[] mData;
    /**
     * Indexed by level - 1, as is radius below, so levels 1 to 4 pick a colour and a growing dot
     * size.
     */
    private int[] mColors = new int[]{
            Color.parseColor("#AAAAAA"),
            Color.parseColor("#FFE698"),
            Color.parseColor("#EB7C32"),
            Color.parseColor("#FF0000")
    };
    private int[] radius = new int[]{
            ConvertUtils.dp2px(2),
            ConvertUtils.dp2px(3),
            ConvertUtils.dp2px(4),
            ConvertUtils.dp2px(5),
    };
    private Paint mPaint;
    private int mHeight = 100;
    private int mWidth = 100;
    private OnPercentChangeListener onPercentChangeListener;
    private OnChartChangeCallback onChartChangeCallback;

    public void setOnPercentChangeListener(OnPercentChangeListener onPercentChangeListener) {
        this.onPercentChangeListener = onPercentChangeListener;
    }

    public SymptomDotView(Context context) {
        this(context, null);
    }

    public SymptomDotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SymptomDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mProgress = 0;
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        if (onPercentChangeListener != null) {
            onPercentChangeListener.onPercent(1);
        }
    }

    public void setData(int[] data) {
        mData = data;
        updatePercent();
        invalidate();
    }


    /**
     * With 20 entries and a 400 px width, allDis is 40 * 21 = 840 and the listener gets 400 / 840,
     * about 0.48. No data, or content narrower than the view, reports 1.
     */
    private void updatePercent() {
        if (onPercentChangeListener != null) {
            float percent = 1;
            int count = mData == null ? 0 : mData.length;
            if (count > 0) {
                float allDis = unitPx * (count + 1);
                if (allDis >= mWidth) {
                    percent = mWidth / allDis;
                }
            }
            onPercentChangeListener.onPercent(percent);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        updatePercent();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A view narrower than two units or shorter than unitPy draws nothing and sends no
        // callback.
        if (mWidth < unitPx * 2 || mHeight < unitPy) {
            return;
        }

        if (mData == null || mData.length < 1) {
            return;
        }
        int length = mData.length;
        int startIndex = -1;
        int centerIndex = -1;
        int endIndex = -1;
        // In the 840 px / 400 px example, progress 1 gives an offset of 440, which moves the last
        // dot from x = 800 to 360.
        float offset = mProgress * (unitPx * (length + 1) - mWidth);
        // Each tracker starts at one unit, so an edge gets an index only when a dot centre lies
        // within unitPx of it, and stays -1 otherwise. The <= makes ties go to the later entry:
        // with offset 100, dots at 80 and 120 are both 20 away and startIndex ends as 2.
        int min = unitPx;
        int midValue = unitPx;
        int endV = unitPx;
        for (int i = 0; i < length; i++) {
            float dotCenterX = unitPx * (i + 1);
            float value = Math.abs(dotCenterX - offset);
            if (value <= min) {
                min = (int) value;
                startIndex = i;
            }

            value = Math.abs(dotCenterX - offset - mWidth * 0.5f);
            if (value <= midValue) {
                midValue = (int) value;
                centerIndex = i;
            }

            value = Math.abs(dotCenterX - offset - mWidth);
            if (value <= endV) {
                endV = (int) value;
                endIndex = i;
            }

            int level = mData[i];
            // An entry with level 0 or less draws nothing but still counts toward the edge
            // indices.
            if (level > 0) {
                float centerX = unitPx * (i + 1);
                int r = radius[level - 1];
                float start = (centerX + r) - offset;
                float end = (centerX - r) - offset;

                // Here start is the dot's right rim and end its left rim, in view coordinates, so
                // only dots lying wholly outside the view are skipped.
                if (start < 0 || end > mWidth) {
                    //超出屏幕范围
                    continue;
                }
                mPaint.setColor(mColors[level - 1]);
                canvas.drawCircle(centerX - offset, mHeight * 0.5f, r, mPaint);
            }
        }

        // Fires after each draw, including those that follow setProgress.
        if (onChartChangeCallback != null) {
            onChartChangeCallback.onChange(startIndex, centerIndex, endIndex);
        }
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public OnChartChangeCallback getOnChartChangeCallback() {
        return onChartChangeCallback;
    }

    public void setOnChartChangeCallback(OnChartChangeCallback onChartChangeCallback) {
        this.onChartChangeCallback = onChartChangeCallback;
    }
}
