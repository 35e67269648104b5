/*
 * Forwards onScrollChanged to one optional listener, set or replaced with
 * setOnScrollChangeListener.
 */
package com.soltevio.wanzhongyixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change to a ScrollViewListener.
 */
public class ObservableScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChange(int l, int t, int oldl, int oldt);
    }

    private ScrollViewListener scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first so the ScrollView has updated its own state before the
        // listener sees the new offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling works as in a normal ScrollView.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChange(l, t, oldl, oldt);
        }
    }
}
