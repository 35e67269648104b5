// Stand-in for com.ll.tablayout's (FlycoTabLayout-style) CustomTabEntity: one tab's title and icons
// (0 = no icon).
package com.ll.tablayout.listener;

import androidx.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
