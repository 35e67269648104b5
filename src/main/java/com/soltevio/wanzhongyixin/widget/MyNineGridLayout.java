/*
 * Shows image URLs as square cells. setUrlList rebuilds one ImageView per URL and loads each
 * through GlideEngine. onMeasure and onLayout both take the cell size from cellSize and the column
 * count from columns, so measurement and placement agree. Children are placed row by row, left to
 * right, with a gap between cells.
 */
package com.soltevio.wanzhongyixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.soltevio.wanzhongyixin.helper.GlideEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine pictures in a grid of 3 columns (4 pictures as 2x2); a single picture is shown
 * larger, 2/3 of the width.
 */
public class MyNineGridLayout extends ViewGroup {
    private static final int MAX = 9;
    private final int gap = ConvertUtils.dp2px(4);
    private List<String> urlList = new ArrayList<>();

    public MyNineGridLayout(Context context) {
        this(context, null);
    }

    public MyNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrlList(List<String> urls) {
        urlList = new ArrayList<>();
        if (urls != null) {
            // Only the first MAX URLs are kept; a null list gives an empty grid.
            urlList.addAll(urls.subList(0, Math.min(MAX, urls.size())));
        }
        removeAllViews();
        for (String url : urlList) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
            GlideEngine.createGlideEngine().loadNormalImage(getContext(), url, imageView);
        }
        // The child count changes the cell size and row count, so a fresh layout pass is needed.
        requestLayout();
    }

    private int columns() {
        // With exactly four pictures, two columns make a 2x2 block.
        return getChildCount() == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        if (getChildCount() == 1) {
            // For a width of 300 px with no padding, one picture is 200 px square.
            return available * 2 / 3;
        }
        // Cells are a third of the width less two gaps, even in the two-column case. For example,
        // 300 px with a 12 px gap gives 92 px cells.
        return (available - 2 * gap) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = cellSize(width);
        // This is ceiling division. For example, 5 pictures in 3 columns need 2 rows, and 4
        // pictures in 2 columns need 2 rows.
        int rows = (count + columns() - 1) / columns();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // No pictures give height 0, so the grid takes no vertical space.
        int height = count == 0 ? 0 : rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(getMeasuredWidth());
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            // Cell i is in column i % columns and row i / columns. For example, index 4 of 9 is in
            // column 1, row 1.
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
