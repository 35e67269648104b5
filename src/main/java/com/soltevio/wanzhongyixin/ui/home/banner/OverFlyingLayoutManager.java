/*
 * Positions every item along one horizontal line from a single float offset. The centre of item i
 * sits at i*interval - offset from the view's centre, and scrolling only changes offset and lays
 * out all cards again. interval is measured in onLayoutChildren from the first item, so a
 * scrollToPosition made before that is queued in pendingPosition. CenterScrollListener calls
 * getOffsetToCenter and pageSelected to snap the carousel and report the page.
 */
package com.soltevio.wanzhongyixin.ui.home.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The recommended-user carousel: cards overlap along one row, the centred card full size and
 * in front, its neighbours scaled down towards minScale and turned by angle. Positions outside
 * 0..count-1 wrap around, so the banner can be stepped forwards and backwards without end.
 */
public class OverFlyingLayoutManager extends RecyclerView.LayoutManager {

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * Scale of any card one interval or more away from the centre. It also caps interval as a
     * fraction of the card width.
     */
    private final float minScale;
    private final int itemSpace;
    private final int orientation;
    private float angle;
    /**
     * Scroll position in px, where 0 puts item 0 in the centre. It is kept within
     * 0..(count-1)*interval.
     */
    private float offset;
    /**
     * Px between the centres of neighbouring cards. It is 0 until the first layout that has items.
     */
    private int interval;
    /**
     * A position requested before interval was known, or -1 when there is none.
     */
    private int pendingPosition = -1;
    private OnPageChangeListener onPageChangeListener;

    /** itemSpace: the most px between two card centres; orientation 0 = horizontal. */
    public OverFlyingLayoutManager(float minScale, int itemSpace, int orientation) {
        this.minScale = minScale;
        this.itemSpace = itemSpace;
        this.orientation = orientation;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        // Any other orientation value disables scrolling, since vertical scrolling is not
        // overridden.
        return orientation == 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count == 0) return;
        View first = recycler.getViewForPosition(0);
        measureChildWithMargins(first, 0, 0);
        // Card width times minScale, capped by itemSpace and kept at least 1 so later divisions
        // never hit zero. For example, a 300 px card with minScale 0.8 and itemSpace 200 gives
        // min(200, 240) = 200.
        interval = Math.max(1, (int) Math.min(itemSpace, getDecoratedMeasuredWidth(first) * minScale));
        // The first item is measured only to size interval, then handed back to the recycler.
        recycler.recycleView(first);
        if (pendingPosition >= 0) {
            offset = pendingPosition * interval;
            pendingPosition = -1;
        }
        // Clamps offset, for example after the item count shrank. With 3 items and interval 200,
        // an offset of 800 becomes 400.
        offset = Math.max(0, Math.min(offset, (count - 1) * interval));
        layoutCards(recycler);
    }

    private void layoutCards(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        int centre = getWidth() / 2;
        // Farthest cards first, so the centred card is drawn on top.
        Integer[] order = new Integer[count];
        for (int i = 0; i < count; i++) order[i] = i;
        java.util.Arrays.sort(order, (a, b) -> Float.compare(Math.abs(b * interval - offset), Math.abs(a * interval - offset)));
        for (int i : order) {
            float distance = i * interval - offset;
            // Skips cards farther than half the width plus two intervals, so only cards near the
            // visible area are bound and added.
            if (Math.abs(distance) > centre + interval * 2) continue;
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            // Centres the card at centre + distance. For example, with width 1080, offset 200 and
            // interval 200, item 2 has distance 200 and its centre at x 740.
            int left = (int) (centre + distance - w / 2f);
            int top = (getHeight() - h) / 2;
            layoutDecorated(child, left, top, left + w, top + h);
            // Scale falls linearly from 1 at the centre to minScale one interval away, then stays
            // there. For example, with minScale 0.8, a card half an interval off gets 0.9.
            float fraction = Math.min(1f, Math.abs(distance) / interval);
            float scale = 1f - (1f - minScale) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
            // Rotation is not capped: it is angle degrees per interval of distance, with the sign
            // of the side the card is on.
            child.setRotation(angle * distance / interval);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = getItemCount();
        if (count == 0 || interval == 0) return 0;
        // Moves by dx but stops at both ends. The return value is the px actually consumed, which
        // tells RecyclerView when an edge was reached. For example, offset 380, maximum 400 and dx
        // 50 consume 20.
        float target = Math.max(0, Math.min(offset + dx, (count - 1) * interval));
        int moved = (int) (target - offset);
        offset = target;
        layoutCards(recycler);
        return moved;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (onPageChangeListener != null) onPageChangeListener.onPageScrollStateChanged(state);
    }

    /** Any position: it is taken modulo the item count. */
    @Override
    public void scrollToPosition(int position) {
        int count = getItemCount();
        if (count == 0) return;
        // The double modulo also maps negative positions. With 5 items, -1 becomes 4 and 7 becomes
        // 2.
        int wrapped = ((position % count) + count) % count;
        if (interval == 0) {
            // Before the first layout interval is 0, so the position is stored and applied in
            // onLayoutChildren.
            pendingPosition = wrapped;
        } else {
            offset = wrapped * interval;
        }
        requestLayout();
        // The page is reported at once, before the requested layout has run.
        if (onPageChangeListener != null) onPageChangeListener.onPageSelected(wrapped);
    }

    /** The position of the card nearest the centre. */
    public int getCurrentPosition() {
        // Rounds to the nearest card. For example, offset 290 with interval 200 gives 1.45, which
        // rounds to 1.
        return interval == 0 ? 0 : Math.round(offset / interval);
    }

    /** The px still to scroll so that the nearest card sits in the centre. */
    public int getOffsetToCenter() {
        // A negative value means scrolling back. For example, offset 290 with interval 200 gives
        // 200 - 290 = -90.
        return (int) (getCurrentPosition() * interval - offset);
    }

    /**
     * Package-private hook that CenterScrollListener calls once a snap has settled on a card.
     */
    void pageSelected() {
        if (onPageChangeListener != null) onPageChangeListener.onPageSelected(getCurrentPosition());
    }
}
