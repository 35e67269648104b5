/*
 * Hosts the user's course pages as two swipeable tabs, purchased courses and learning records,
 * each a CourseFragment, and closes on the back button.
 */
package com.soltevio.wanzhongyixin.ui.course.mycourse;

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

public class MyCourseActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected Object getLayout() {
        return R.layout.activity_my_course;
    }

    @Override
    protected void initView() {

        tvTitle.setText("我的课程");

        // Titles and fragments are matched by index: index 0 is purchased courses (isRecord false)
        // and index 1 is learning records (isRecord true). Reordering one list without the other
        // mislabels the tabs.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("已购课程");
        titles.add("学习记录");

        fragments.add(CourseFragment.newInstance(false));
        fragments.add(CourseFragment.newInstance(true));


        CommunityViewPagerAdapter adapter = new CommunityViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // The tab strip is bound after the pager has its adapter, so it can read the pages and
        // titles.
        tabLayout.setViewPager(viewPager);

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
