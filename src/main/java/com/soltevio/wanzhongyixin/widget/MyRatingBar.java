/*
 * Draws stars as paths from code. setStar clamps the count and asks for a redraw. onMeasure sizes
 * the row from the star size and spacing. onDraw builds each star and fills it gold or grey by its
 * index.
 */
package com.soltevio.wanzhongyixin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * A read-only row of 4 stars; setStar(n) fills the first n.
 */
public class MyRatingBar extends View {
    private static final int STAR_COUNT = 4;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final int starSize = ConvertUtils.dp2px(14);
    private final int starSpace = ConvertUtils.dp2px(4);
    private int star;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(int star) {
        // Clamped to 0..STAR_COUNT, so setStar(7) shows 4 stars and setStar(-1) shows none.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Four 14 dp stars with three 4 dp gaps give 68 dp plus padding; resolveSize lets the
        // parent's spec override this.
        int w = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpace;
        int h = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = starSize / 2f;
        float cy = getPaddingTop() + r;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + i * (starSize + starSpace) + r;
            mPath.reset();
            // 五角星：外顶点与内顶点交替
            for (int k = 0; k < 10; k++) {
                // Ten points, 36 degrees apart, start at -90 degrees so the first outer point is
                // at the top.
                double angle = Math.PI / 5 * k - Math.PI / 2;
                // Even points lie on the outer radius and odd points on 0.4 of it, giving the
                // star's inner corners.
                float radius = k % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (radius * Math.cos(angle));
                float y = cy + (float) (radius * Math.sin(angle));
                if (k == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPath.close();
            // Stars with an index below star are filled; the rest are grey.
            mPaint.setColor(i < star ? Color.parseColor("#FFB400") : Color.parseColor("#E0E0E0"));
            canvas.drawPath(mPath, mPaint);
        }
    }
}
