/*
 * Hosts the community screen: three child fragments in a ViewPager, with their titles shown in a
 * TabLayout, plus a search entry. Titles and fragments are added in matching order, so entry i of
 * tabs labels entry i of fragments.
 */
package com.soltevio.wanzhongyixin.ui.community;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.CommunityViewPagerAdapter;
import com.soltevio.wanzhongyixin.base.LazyFragment;
import com.soltevio.wanzhongyixin.ui.search.HomeSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends LazyFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected Object getLayout() {
        return R.layout.frag_community;
    }

    @Override
    protected void initView() {
        List<String> tabs = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        tabs.add("关注");
        fragments.add(new FollowFragment());
        tabs.add("推荐");
        fragments.add(new RecommendFragment());
        tabs.add("学知识");
        fragments.add(new StudyFragment());
        CommunityViewPagerAdapter viewPagerAdapter
                = new CommunityViewPagerAdapter(getChildFragmentManager(), fragments, tabs);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // With a limit of 2, all three pages stay alive from any position, so switching tabs
        // doesn't recreate them.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Empty: this host fetches nothing itself.
     */
    @Override
    protected void loadData() {

    }

    /**
     * A tap on et_search opens HomeSearchActivity. iv_filter has no matching case, so a tap on it
     * has no effect.
     */
    @OnClick({R.id.iv_filter, R.id.et_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                startActivity(HomeSearchActivity.class);
                break;
        }
    }
}
