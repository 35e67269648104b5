// Stand-in for com.ll.tablayout's (FlycoTabLayout-style) OnTabSelectListener: told when the user taps
// a tab.
package com.ll.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
