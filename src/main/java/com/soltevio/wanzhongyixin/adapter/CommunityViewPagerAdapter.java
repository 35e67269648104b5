/*
 * Fragment pager that also supplies tab titles. Titles are read by page index, so the titles list
 * must be at least as long as the fragment list, or getPageTitle throws.
 */
package com.soltevio.wanzhongyixin.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * MainViewPagerAdapter with a title per page, for the tab layouts.
 */
public class CommunityViewPagerAdapter extends MainViewPagerAdapter {
    private List<String> titles;

    public CommunityViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
