// Stand-in for com.ll.tablayout's (FlycoTabLayout-style) SlidingTabLayout: one text tab per page of a
// ViewPager, titled by the adapter's getPageTitle; a tap switches the pager, and the pager's page
// changes move the selection.
package com.ll.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabLayout extends TabStrip {

    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager vp) {
        this.viewPager = vp;
        PagerAdapter adapter = vp.getAdapter();
        List<CharSequence> titles = new ArrayList<>();
        // A pager without an adapter just gives no tabs here, where FlycoTabLayout's setViewPager
        // throws IllegalStateException for a null pager or adapter.
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                titles.add(title == null ? "" : title);
            }
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                SlidingTabLayout.super.setCurrentTab(position);
            }
        });
        super.setCurrentTab(vp.getCurrentItem());
        setTitles(titles);
    }

    @Override
    public void setCurrentTab(int currentTab) {
        super.setCurrentTab(currentTab);
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        }
    }

    @Override
    void onTabChosen(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }
}
