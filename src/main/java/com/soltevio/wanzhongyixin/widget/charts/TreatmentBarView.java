/*
 * Draws one filled, full-height bar that spans a range of unit positions on a scrollable axis of
 * totalSize units. setData stores the range in pixels and reports the visible fraction to an
 * OnPercentChangeListener, as onMeasure does again after each measure. setProgress shifts the bar
 * by the same scroll offset that the dot and line chart views use.
 */
package com.soltevio.wanzhongyixin.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class TreatmentBarView extends View {
    /**
     * One data position is this many pixels wide, and positions left and right map to left *
     * unitPx and right * unitPx.
     */
    private int unitPx = 40;//单位(代表多少像素)
    private int unitPy = 20;//Y轴单位

    private float mProgress;

    /**
     * Sets both the scrollable width and the percent. It stays 0 until setData is accepted, so
     * before that onDraw draws nothing and the percent stays 1.
     */
    private int totalSize;//数据总长度
    private int[] mColors = new int[]{
            Color.parseColor("#AAAAAA"),
            Color.parseColor("#FFE698"),
            Color.parseColor("#EB7C32"),
            Color.parseColor("#FF0000")
    };

    private Paint mPaint;
    private int mHeight = 100;
    private int mWidth = 100;
    private OnPercentChangeListener onPercentChangeListener;
    private float mLeft;//柱子范围的像素值
    private float mRight;//柱子范围的像素值

    public void setOnPercentChangeListener(OnPercentChangeListener onPercentChangeListener) {
        this.onPercentChangeListener = onPercentChangeListener;
    }

    public TreatmentBarView(Context context) {
        this(context, null);
    }

    public TreatmentBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TreatmentBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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

    /**
     * @param total 总长（用于计算当前的占比）
     * @param left  左边 柱子的范围 （最小为0 下同）
     * @param right 右边
     */
    public void setData(int total, int left, int right) {
        // A call in which either bound reaches total is ignored, and the earlier range and total
        // are kept.
        if (left >= total || right >= total) {
            return;
        }
        totalSize = total;
        // With total 10, left 2 and right 5, the bar runs from x = 80 to 200 before scrolling.
        mLeft = unitPx * left;
        mRight = unitPx * right;
        updatePercent();
        invalidate();
    }


    private void updatePercent() {
        if (onPercentChangeListener != null) {
            float percent = 1;
            int count = totalSize;
            if (count > 0) {
                // The content is one unit wider than totalSize. So 10 positions in a 300 px view
                // give 440 px and a percent of 300 / 440, about 0.68.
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

        if (mWidth < unitPx * 2 || mHeight < unitPy) {
            return;
        }
        if (totalSize < 1) {
            return;
        }

        // In the example above, progress 1 gives an offset of 440 - 300 = 140, moving the bar to x
        // = -60 to 60.
        float offset = mProgress * (unitPx * (totalSize + 1) - mWidth);
        // The bar is always drawn in the second colour, whatever the range.
        mPaint.setColor(mColors[1]);

        canvas.drawRect(mLeft - offset, 0, mRight - offset, mHeight, mPaint);
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

}
