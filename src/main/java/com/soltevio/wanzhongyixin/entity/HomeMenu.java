package com.soltevio.wanzhongyixin.entity;

import androidx.annotation.DrawableRes;

/**
 * A home menu entry: its name and icon.
 */
public class HomeMenu {

    private String name;
    private int icon;

    public HomeMenu(String name, @DrawableRes int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
