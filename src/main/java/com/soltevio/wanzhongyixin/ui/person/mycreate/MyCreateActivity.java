/*
 * Sets up two pages in a ViewPager and joins them to a SlidingTabLayout. Fragments and titles are
 * paired by index through CommunityViewPagerAdapter. The title bar gives the way back and the way
 * to the draft screen.
 */
package com.soltevio.wanzhongyixin.ui.person.mycreate;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ll.tablayout.SlidingTabLayout;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.CommunityViewPagerAdapter;
import com.soltevio.wanzhongyixin.base.BaseActivity;
import com.soltevio.wanzhongyixin.ui.person.mycreate.list.CreateArticleFragment;
import com.soltevio.wanzhongyixin.ui.person.mycreate.list.CreateCourseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 我的创作：文章、课程两页，右上角进入草稿箱
 */
public class MyCreateActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected Object getLayout() {
        return R.layout.activity_my_create;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的创作");
        // fragments and titles must stay the same length and order, because index i of each makes
        // up page i.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("文章");
        titles.add("课程");
        fragments.add(new CreateArticleFragment());
        fragments.add(new CreateCourseFragment());
        viewPager.setAdapter(new CommunityViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // With only two pages, this limit keeps both fragments alive, so switching tabs does not
        // recreate either list.
        viewPager.setOffscreenPageLimit(2);
        // Set after the adapter, so the tabs can be built from the pager's titles.
        tabLayout.setViewPager(viewPager);
    }

    @OnClick({R.id.iv_back, R.id.tv_draft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_draft:
                startActivity(MyDraftActivity.class);
                break;
        }
    }
}
