package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for mmin18's RealtimeBlurView: no real blur. While the blur radius is above 0 it lays
 * an opaque-ish frosted colour over what is behind it, then the overlay colour.
 */
public class RealtimeBlurView extends View {

    private static final int FROST_COLOR = 0xf2f4f4f4;

    private float blurRadius;
    private int overlayColor;

    public RealtimeBlurView(Context context) {
        super(context);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurRadius(float radius) {
        if (blurRadius != radius) {
            blurRadius = radius;
            invalidate();
        }
    }

    public void setOverlayColor(int color) {
        if (overlayColor != color) {
            overlayColor = color;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurRadius > 0) {
            canvas.drawColor(FROST_COLOR);
        }
        canvas.drawColor(overlayColor);
    }
}
