/*
 * Lays the content child at full width and the menu children after it, beyond the right edge, then
 * reveals them by scrolling. onMeasure adds up the menu widths into menuWidth.
 * onInterceptTouchEvent takes the gesture once a horizontal move passes the touch slop.
 * onTouchEvent then scrolls within 0..menuWidth and, on release, animates open or shut with
 * smoothScrollTo.
 */
package com.soltevio.wanzhongyixin.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content and whose other children form a menu to its
 * right, revealed by swiping left (when swiping is enabled). On release it snaps open or shut.
 */
public class SwipeMenuLayout extends ViewGroup {
    private final int touchSlop;
    /**
     * When false, touches are left to the default handling and the row stays closed.
     */
    private boolean swipeEnable = true;
    /**
     * Sum of the visible menu widths. It is also the furthest scroll position and the fully open
     * position.
     */
    private int menuWidth;
    private float downX;
    private float lastX;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            // Disabling snaps the row shut at once, without animation.
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Gone children take no space. If the content child is gone, height stays 0 and the
            // menu children get height 0.
            if (child.getVisibility() == GONE) continue;
            if (i == 0) {
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                // Menu items use their own width up to the row width, and take the content's
                // height exactly.
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Children sit side by side from x = 0, so every menu child starts at or past the
            // row's width.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the horizontal distance from the down point counts. Past the slop, the
                // parent is stopped from intercepting, for example a list scrolling vertically,
                // and this view takes the rest of the gesture.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Claiming the down, when no child took it, makes sure the moves that follow
                // arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // lastX still holds the down point set during interception, so the first move
                // after taking over also applies the slop distance.
                int x = (int) (getScrollX() + lastX - ev.getX());
                // The scroll is clamped so the row never moves right of closed or past fully open.
                scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The row snaps open past half the menu width. For example, with menuWidth 200,
                // scrollX 120 opens to 200 and 80 closes to 0.
                smoothScrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothScrollTo(int target) {
        // A 200 ms animation from the current scroll to the target. Each frame calls scrollTo.
        ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), target).setDuration(200);
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.start();
    }
}
