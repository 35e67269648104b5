// Stand-in for com.ll.tablayout's (FlycoTabLayout-style) CommonTabLayout: text tabs from the given
// CustomTabEntity list (icons above the title when given), not tied to a pager.
package com.ll.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.ll.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends TabStrip {

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        // An empty list just leaves no tabs here, while FlycoTabLayout's setTabData throws
        // IllegalStateException on a null or empty list.
        tabEntities.clear();
        tabEntities.addAll(tabEntitys);
        List<String> titles = new ArrayList<>();
        for (CustomTabEntity entity : tabEntities) {
            titles.add(entity.getTabTitle());
        }
        setTitles(titles);
    }

    @Override
    void updateTabs() {
        super.updateTabs();
        for (int i = 0; i < getChildCount() && i < tabEntities.size(); i++) {
            CustomTabEntity entity = tabEntities.get(i);
            int icon = getTab(i).isSelected() ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            getTab(i).setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }
}
