/*
 * Builds the "my favourites" screen, which pages between collected medical records, courses and
 * articles through a tab strip tied to a ViewPager. Both lists are built in the same order, so
 * each title at index i labels the fragment at index i.
 */
package com.soltevio.wanzhongyixin.ui.person.mycollect;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ll.tablayout.SlidingTabLayout;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.CommunityViewPagerAdapter;
import com.soltevio.wanzhongyixin.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected Object getLayout() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的收藏");
        List<Fragment> fragments=new ArrayList<>();
        List<String> titles=new ArrayList<>();
        // The order of these titles must match the order of the fragments added below, or the tabs
        // will show the wrong labels.
        titles.add("病历");
        titles.add("课程");
        titles.add("文章");

        fragments.add(new CollectMedicalFragment());
        fragments.add(new CollectCourseFragment());
        fragments.add(new CollectArticleFragment());

        CommunityViewPagerAdapter viewPagerAdapter=new CommunityViewPagerAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager.setAdapter(viewPagerAdapter);
        // A limit of 3 is at least the number of other pages, so all three fragments stay created
        // and keep their state while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        // The tab strip reads its pages and titles from the adapter, so it is bound only after the
        // adapter has been set.
        tabLayout.setViewPager(viewPager);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
