/*
 * Draws a scrollable symptom line chart: four pale horizontal bands mark the levels, and each
 * positive entry becomes a dot on its level's band, joined by a line to the next entry when that
 * entry is also positive. Entries sit unitPx apart, and setData and onMeasure report the visible
 * fraction of the content width to an OnPercentChangeListener. setProgress sets the scroll
 * fraction, which onDraw turns into a pixel offset for every point. While drawing, the view
 * reports the entries nearest the left, centre and right edges through OnChartChangeCallback.
 */
package com.soltevio.wanzhongyixin.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;

public class SymptomLineChartView extends View {

    /**
     * Entry i is centred at unitPx * (i + 1), and this is also the length of each connecting
     * segment along x.
     */
    private int unitPx = 50;//单位(代表多少像素)
    private int unitPy = 20;//Y轴单位

    private float mProgress;

    /**
     * One band is barHeight tall, and band i begins (barHeight + barSpace) * i from the top. Dots
     * and lines are centred on these bands.
     */
    private int barHeight;
    private int barSpace;

    private int dotRadius;

    private int[] mData;
    /**
     * Indexed by level - 1, so level 1 is drawn red and level 4 green. Its length also sets how
     * many level rows the y formula below uses.
     */
    private int[] mColors = new int[]{
            Color.parseColor("#FF0000"),
            Color.parseColor("#FF6699"),
            Color.parseColor("#E8C65D"),
            Color.parseColor("#A9D08E"),
    };
    private int[] mBarColors = new int[]{
            Color.parseColor("#FFE4E4"),
            Color.parseColor("#FFE4E4"),
            Color.parseColor("#FFE4E4"),
            Color.parseColor("#FFE4E4"),
    };

    private int lineColor = Color.parseColor("#3CC9E8");

    private Paint mPaint;
    private int mHeight = 100;
    private int mWidth = 100;
    private OnChartChangeCallback onChartChangeCallback;
    private OnPercentChangeListener onPercentChangeListener;

    public SymptomLineChartView(Context context) {
        this(context, null);
    }

    public SymptomLineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SymptomLineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        barHeight = ConvertUtils.dp2px(10);
        barSpace = ConvertUtils.dp2px(17);
        dotRadius = ConvertUtils.dp2px(2.5f);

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
     * Gives the same fraction as the other chart views. With 10 entries and a 300 px width, allDis
     * is 550 and the listener gets 300 / 550, about 0.55.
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

    public void setOnPercentChangeListener(OnPercentChangeListener onPercentChangeListener) {
        this.onPercentChangeListener = onPercentChangeListener;
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // When the view is too small, not even the background bands are drawn.
        if (mWidth < unitPx * 2 || mHeight < unitPy) {
            return;
        }

        //绘制背景
        for (int i = 0; i < mBarColors.length; i++) {
            float top = (barHeight + barSpace) * i;
            mPaint.setColor(mBarColors[i]);
            canvas.drawRect(0, top, mWidth, top + barHeight, mPaint);
        }

        if (mData == null || mData.length < 1) {
            return;
        }
        int dataLength = mData.length;
        int colorLength = mColors.length;
        int startIndex = -1;
        int centerIndex = -1;
        int endIndex = -1;
        // At progress 1 with the example above, the offset is 550 - 300 = 250, bringing the last
        // point (x = 500) to 250.
        float offset = mProgress * (unitPx * (dataLength + 1) - mWidth);
        // Each tracker starts at one unit, so an edge keeps -1 unless some point centre lies
        // within unitPx of it. The <= lets later entries win ties.
        int min = unitPx;
        int midValue = unitPx;
        int endV = unitPx;
        for (int i = 0; i < dataLength; i++) {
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
            // A level of zero or less leaves a gap: no dot is drawn, and no segment is drawn to or
            // from that entry.
            if (level > 0) {
                float centerX = unitPx * (i + 1);
                float start = (centerX + unitPx) - offset;
                float end = centerX - offset;
                //超出屏幕范围的点不绘制
                if (start >= 0 && end <= mWidth + unitPx) {
                    if (i < dataLength - 1) {
                        //最后一个点不需要绘制线条
                        int nextLevel = mData[i + 1];
                        // The segment is drawn before its dot, so the dot covers the line's end.
                        if (nextLevel > 0) {
                            Path path = new Path();
                            path.reset();
                            // Higher levels sit nearer the top: with barHeight 10 dp and barSpace
                            // 17 dp, level 4 maps to 5 dp, level 3 to 32 dp and level 1 to 86 dp.
                            float y0 = barHeight * 0.5f + (barHeight + barSpace) * (colorLength - level);
                            float y1 = barHeight * 0.5f + (barHeight + barSpace) * (colorLength - nextLevel);
                            path.moveTo(centerX - offset, y0);
                            path.lineTo(centerX + unitPx - offset, y1);
                            mPaint.setColor(lineColor);
                            mPaint.setStrokeWidth(4);
                            // mPaint is shared by the bands, lines and dots, so its style is
                            // switched to STROKE here and back to FILL before each dot and on the
                            // next frame's bands.
                            mPaint.setStyle(Paint.Style.STROKE);
                            canvas.drawPath(path, mPaint);
                        }
                    }

                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(mColors[level - 1]);
                    float y = barHeight * 0.5f + (barHeight + barSpace) * (colorLength - level);
                    canvas.drawCircle(centerX - offset, y, dotRadius, mPaint);
                }
            }
            // This call sits inside the loop, so the listener is called once per entry with the
            // indices found so far. Only the last call carries the result for all entries.
            if (onChartChangeCallback != null) {
                onChartChangeCallback.onChange(startIndex, centerIndex, endIndex);
            }
        }
    }

    public OnChartChangeCallback getOnChartChangeCallback() {
        return onChartChangeCallback;
    }

    public void setOnChartChangeCallback(OnChartChangeCallback onChartChangeCallback) {
        this.onChartChangeCallback = onChartChangeCallback;
    }


}
