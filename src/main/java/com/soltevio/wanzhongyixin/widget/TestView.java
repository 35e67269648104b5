/*
 * Draws a bar chart of ValueData values as blue rectangles inside fixed paddings. The bars are
 * scaled so that the largest value reaches the top edge. setData replaces the values, and
 * setOffset shifts all bars sideways by a percentage of how far they extend past the visible area.
 * Both calls trigger a redraw.
 */
package com.soltevio.wanzhongyixin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TestView extends View {
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    /**
     * Edges of the drawing area, set in onMeasure from the view size minus the four padding
     * widths.
     */
    private float left, right, top, bottom;
    private float topWidth = 20;
    private float rightWidth = 20;
    private float leftWidth = 40;
    private float bottomWidth = 20;
    private float barWidth = 50;
    private float spaceWidth = 20;
    private int offset = 0;
    private List<ValueData> data;

    public TestView(Context context) {
        super(context, null);
        init();
    }

    public TestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (data == null) {
            data = new ArrayList<>();
        }
        // 画笔
        mPaint = new Paint();
        mPaint.setColor(Color.BLUE);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 宽高
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        left = leftWidth;
        top = topWidth;
        right = mWidth - rightWidth;
        bottom = mHeight - bottomWidth;


    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data != null && data.size() > 0) {
            int count = data.size();
            //宽度计算
            float space = spaceWidth;
            float width = barWidth;
            float realWidth = count * (space + width) + space;
            // totalX is how far the bars reach past the drawing area: realWidth minus (right −
            // left). For example, 10 bars give 10 × 70 + 20 = 720. In a 400 px wide view the area
            // runs from 40 to 380, so totalX = 720 − 340 = 380.
            float totalX = realWidth - right + left;
            //方块高度计算
            float max = 0;
            for (int i = 0; i < count; i++) {
                if (data.get(i).value > max) {
                    max = data.get(i).value;
                }
            }
            float perValue = 1;
            // When the largest value is 0, the scale falls back to 1.
            if (max == 0) {
                perValue = 1;
            } else {
                // Pixels per unit of value; a bar whose value equals max spans from bottom to top.
                perValue = (bottom - top) / max;
            }

            for (int i = 0; i < count; i++) {
                // Bar i starts after i + 1 gaps and i bars, then moves left by offset percent of
                // totalX. With the numbers above, offset 50 shifts every bar left by 190 px.
                float currentLeft = left + (i + 1) * spaceWidth + i * barWidth - offset * totalX / 100;
                RectF rect = new RectF(currentLeft, bottom - data.get(i).value * perValue, currentLeft + barWidth, bottom);
                canvas.drawRect(rect, mPaint);
            }
        }
    }


    /**
     * progress is divided by 100 in onDraw, so 100 shifts the bars by the full totalX.
     */
    public void setOffset(int progress) {
        this.offset = progress;
        invalidate();
    }

    public void setData(List<ValueData> data) {
        this.data = data;
        invalidate();
    }

    public static class ValueData {
        private String name;
        private float value;

        public ValueData(String name, float value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }
}
