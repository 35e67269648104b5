/*
 * Tab entry for the tablayout library that carries nothing but a title.
 */
package com.soltevio.wanzhongyixin.ui.person.edit_person_info;

import com.ll.tablayout.listener.CustomTabEntity;

/**
 * A text-only tab of the profile editor.
 */
public class TabEntity implements CustomTabEntity {

    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        // 0 is not a valid resource id, so no icon is given for either state.
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
