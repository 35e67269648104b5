/*
 * Draws a rounded track with a rounded thumb. The thumb's width comes from mPercent through
 * thumbWidth. Its left edge is mProgress times the free space. onTouchEvent turns the finger
 * position into progress, keeping the grab offset, and notifies the listener only when the value
 * changes.
 */
package com.soltevio.wanzhongyixin.widget.charts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Horizontal scrubber for the charts: the thumb's width is the visible fraction (setPercent),
 * its place the scroll progress 0..1. Only the user's drags report to the listener; setProgress
 * does not.
 */
public class MySeekBar extends View {

    public interface OnProgressChangeListener {
        void onProgress(float progress);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * The lower limit keeps the thumb large enough to grab when very little is visible.
     */
    private final int minThumbWidth = ConvertUtils.dp2px(20);
    private float mProgress = 0;
    private float mPercent = 0.3f;
    private float touchOffset;
    private OnProgressChangeListener onProgressChangeListener;

    public MySeekBar(Context context) {
        this(context, null);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.onProgressChangeListener = listener;
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    /**
     * 可见比例，决定滑块宽度
     */
    public void setPercent(float percent) {
        mPercent = Math.max(0, Math.min(1, percent));
        invalidate();
    }

    private float thumbWidth() {
        // For a 300 px track with a percent of 0.3, the thumb is 90 px. It is never narrower than
        // 20 dp or wider than the track.
        return Math.min(getWidth(), Math.max(minThumbWidth, getWidth() * mPercent));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(ConvertUtils.dp2px(8), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        mPaint.setColor(Color.parseColor("#EEEEEE"));
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float thumb = thumbWidth();
        // With progress 0.5, width 300 and thumb 90, the thumb's left edge is 0.5 * 210 = 105.
        float left = mProgress * (getWidth() - thumb);
        mPaint.setColor(Color.parseColor("#3CC9E8"));
        mRect.set(left, 0, left + thumb, getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float thumb = thumbWidth();
        float range = getWidth() - thumb;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float left = mProgress * range;
                // 按在滑块上则保持按下点相对位置，否则滑块中心移到按下点
                touchOffset = event.getX() >= left && event.getX() <= left + thumb ? event.getX() - left : thumb / 2;
                getParent().requestDisallowInterceptTouchEvent(true);
            // The down case has no break, so a press also moves the thumb at once.
            case MotionEvent.ACTION_MOVE:
                // A press at 200 with offset 45 gives (200 - 45) / 210, about 0.74. When the thumb
                // fills the track, progress is 0.
                float progress = range <= 0 ? 0 : (event.getX() - touchOffset) / range;
                progress = Math.max(0, Math.min(1, progress));
                // Moves that leave the progress unchanged do not notify the listener.
                if (progress != mProgress) {
                    mProgress = progress;
                    invalidate();
                    if (onProgressChangeListener != null) {
                        onProgressChangeListener.onProgress(mProgress);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
