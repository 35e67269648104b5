/*
 * Draws six date labels spread evenly across the view for a date range. setData works out the
 * label strings from two Calendar values and redraws, and onDraw lays them out on one baseline at
 * 80% of the height. Nothing is drawn until setData has filled all six labels.
 */
package com.soltevio.wanzhongyixin.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

import java.util.Calendar;

public class TimeLineView extends View {

    private String[] texts;
    private TextPaint textPaint;

    private int mHeight;
    private int mWidth;

    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);

    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#424242"));
        textPaint.setTextSize(ConvertUtils.sp2px(10));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both setData and onDraw assume exactly six labels, so any other array leaves the view
        // blank.
        if (texts == null || texts.length != 6) {
            return;
        }

        float y = mHeight * 0.8f;
        for (int i = 0; i < 6; i++) {
            // Labels fall on fifths of the width. Integer division happens before the float
            // conversion, so with a width of 333 the positions are 0, 66, 133, 199, 266 and 333.
            float x = i * mWidth / 5;
            // The first label is left-aligned and the last right-aligned, so neither hangs past
            // the view's edges.
            if (i == 0) {
                textPaint.setTextAlign(Paint.Align.LEFT);
            } else if (i == 5) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
            canvas.drawText(texts[i], x, y, textPaint);
        }
    }

    /**
     * Fills the labels from left to right, starting at end and stepping back in time. The end
     * Calendar is moved back five steps in place, so a caller that still needs it must pass a
     * copy.
     */
    public void setData(@NonNull Calendar start, @NonNull Calendar end) {
        int gap = TimeHelper.getGapCount(start, end);
        Calendar now = Calendar.getInstance();
        // This is measured before end is changed by the loops below.
        int endDayGap = TimeHelper.getGapCount(end, now);

        // The label array is created once and then overwritten on each call.
        if (texts == null) {
            texts = new String[6];
        }

        // The range is split into five equal day steps. A gap of 60 gives steps of 12 days, and
        // its remainder is dropped.
        int offset = gap / 5;//每段的间隔数
        // Steps under 30 get day labels, and a month is added only when it differs from the
        // previous label's. Longer steps get month labels, and a year is added only when the year
        // changes.
        if (offset < 30) {//每30天为一整月
            int preMonth = end.get(Calendar.MONTH);
            texts[0] = TimeUtils.millis2String(end.getTimeInMillis(), "dd日");
            for (int i = 1; i < 6; i++) {
                end.add(Calendar.DAY_OF_MONTH, -offset);
                if (end.get(Calendar.MONTH) == preMonth) {
                    texts[i] = TimeUtils.millis2String(end.getTimeInMillis(), "dd日");
                } else {
                    preMonth = end.get(Calendar.MONTH);
                    texts[i] = TimeUtils.millis2String(end.getTimeInMillis(), "MM月dd日");
                }
            }
        } else {
            int preYear = end.get(Calendar.YEAR);
            texts[0] = TimeUtils.millis2String(end.getTimeInMillis(), "MM月");
            for (int i = 1; i < 6; i++) {
                end.add(Calendar.DAY_OF_MONTH, -offset);
                if (end.get(Calendar.YEAR) == preYear) {
                    texts[i] = TimeUtils.millis2String(end.getTimeInMillis(), "MM月");
                } else {
                    preYear = end.get(Calendar.YEAR);
                    // substring(2) removes the first two digits of the four-digit year, leaving a
                    // two-digit year before the month.
                    texts[i] = TimeUtils.millis2String(end.getTimeInMillis(), "yyyy年MM月").substring(2);
                }
            }
        }
        // When end is zero gap units from now, the first label reads "today" instead of a date.
        if (endDayGap == 0) {
            texts[0] = "今天";
        }
        invalidate();
    }
}
