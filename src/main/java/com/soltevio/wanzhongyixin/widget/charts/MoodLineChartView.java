/*
 * Draws a mood chart with five guide lines, one per mood level. It joins each pair of neighbouring
 * days that both have a valid value, then draws a dot coloured by level for each such day.
 * Positions come from xOf for the day and yOf for the level. Values outside 1..5 are skipped
 * everywhere.
 */
package com.soltevio.wanzhongyixin.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Mood per day: 5 rows, from very good (value 1, top) to very bad (value 5, bottom); 0 = no
 * record. Recorded days are dots on their row, joined when consecutive.
 */
public class MoodLineChartView extends ScrollChartView {
    private static final int LEVELS = 5;
    /**
     * The colour for level v is at index v - 1.
     */
    private final int[] mColors = {
            Color.parseColor("#A9D08E"),
            Color.parseColor("#3CC9E8"),
            Color.parseColor("#E8C65D"),
            Color.parseColor("#FF6699"),
            Color.parseColor("#FF0000"),
    };
    private final int pad = ConvertUtils.dp2px(8);
    private final int dotRadius = ConvertUtils.dp2px(3);

    public MoodLineChartView(Context context) {
        this(context, null);
    }

    public MoodLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float yOf(int value) {
        // With height 200 and pad 16, value 1 gives 16, value 3 gives 100 and value 5 gives 184.
        return pad + (getHeight() - 2f * pad) * (value - 1) / (LEVELS - 1);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        // 每个心情一行横线
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.parseColor("#EEEEEE"));
        for (int v = 1; v <= LEVELS; v++) {
            canvas.drawLine(0, yOf(v), getWidth(), yOf(v), mPaint);
        }
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.parseColor("#3CC9E8"));
        // A day with no record breaks the line, so there is no bridge across gaps.
        for (int i = 0; i < mData.length - 1; i++) {
            if (valid(mData[i]) && valid(mData[i + 1])) {
                canvas.drawLine(xOf(i), yOf(mData[i]), xOf(i + 1), yOf(mData[i + 1]), mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mData.length; i++) {
            float x = xOf(i);
            // Dots more than one unitPx outside the view are skipped; lines are not clipped this
            // way.
            if (valid(mData[i]) && x >= -unitPx && x <= getWidth() + unitPx) {
                mPaint.setColor(mColors[mData[i] - 1]);
                canvas.drawCircle(x, yOf(mData[i]), dotRadius, mPaint);
            }
        }
    }

    private boolean valid(int value) {
        return value >= 1 && value <= LEVELS;
    }
}
