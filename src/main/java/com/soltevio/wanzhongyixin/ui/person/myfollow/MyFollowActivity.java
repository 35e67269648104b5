/*
 * Shows the current user's follows as three tab pages in a ViewPager joined to a SlidingTabLayout:
 * a user list for the stored user ID, a ColumnListFragment and a TopicListFragment. The back
 * button closes the screen.
 */
package com.soltevio.wanzhongyixin.ui.person.myfollow;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ll.tablayout.SlidingTabLayout;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.CommunityViewPagerAdapter;
import com.soltevio.wanzhongyixin.base.BaseActivity;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;

import java.util.ArrayList;
import java.util.List;

public class MyFollowActivity extends BaseActivity {


    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    @Override
    protected Object getLayout() {
        return R.layout.activity_my_follow;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的关注");
        // The adapter pairs titles with fragments by index, so adding or reordering a tab means
        // changing both lists in the same order.
        List<Fragment> list=new ArrayList<>();
        List<String> titles=new ArrayList<>();
        titles.add("用户");
        titles.add("专题");
        titles.add("话题");
        list.add(FriendListFragment.newInstance(SPDataManager.getUserID(), false));
        list.add(new ColumnListFragment());
        list.add(new TopicListFragment());
        CommunityViewPagerAdapter communityViewPagerAdapter = new CommunityViewPagerAdapter(getSupportFragmentManager(), list, titles);
        viewPager.setAdapter(communityViewPagerAdapter);
        // With three pages, a limit of 3 covers every other page. All three fragments therefore
        // stay created after they first load, rather than being destroyed when the user swipes
        // away.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
