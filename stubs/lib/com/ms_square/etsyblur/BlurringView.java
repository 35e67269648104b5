package com.ms_square.etsyblur;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for EtsyBlur's BlurringView: no real blur. Once given the view to blur it lays a
 * translucent white over what is behind it.
 */
public class BlurringView extends View {

    private static final int FROST_COLOR = 0xccffffff;

    private View blurredView;

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void blurredView(View view) {
        blurredView = view;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView != null) {
            canvas.drawColor(FROST_COLOR);
        }
    }
}
