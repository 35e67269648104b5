// Part of the stand-in for com.ll.tablayout (a FlycoTabLayout-style library): the row of text tabs
// shared by SlidingTabLayout and CommonTabLayout. The selected tab has the accent colour; taps fire
// the OnTabSelectListener, setCurrentTab does not.
package com.ll.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ll.tablayout.listener.OnTabSelectListener;

import java.util.List;

abstract class TabStrip extends LinearLayout {

    /**
     * These colours are fixed in this stub, while FlycoTabLayout takes the selected and unselected
     * text colours from its tl_textSelectColor and tl_textUnselectColor attributes or their
     * setters.
     */
    static final int SELECTED_COLOR = Color.parseColor("#ff3dcae8");
    static final int UNSELECTED_COLOR = Color.parseColor("#666666");

    private int currentTab;
    private OnTabSelectListener listener;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    /** Called on a tap that changes the tab, before the listener hears of it. */
    void onTabChosen(int position) {
    }

    void setTitles(List<? extends CharSequence> titles) {
        removeAllViews();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != currentTab) {
                        currentTab = position;
                        onTabChosen(position);
                        updateTabs();
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (currentTab >= titles.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    TextView getTab(int position) {
        return (TextView) getChildAt(position);
    }

    void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = getTab(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
