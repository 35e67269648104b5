/*
 * Shows one topic, chosen by the Intent extra "id", with a header, a follow button and three tabs
 * in a ViewPager. loadData asks the presenter for the topic. showData fills the header, derives
 * the follow state from isCanAttention and gives the topic content to the introduction tab.
 * Clicking follow sends a follow or unfollow request based on the current state, and the
 * presenter's follow callback stores the new state and redraws the button. showError shows a toast
 * and closes the screen.
 */
package com.soltevio.wanzhongyixin.ui.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ll.tablayout.SlidingTabLayout;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.CommunityViewPagerAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.entity.TopicInfoEntity;
import com.soltevio.wanzhongyixin.helper.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends MvpBaseActivity<TopicPresenter> implements ITopicView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_follow_num)
    TextView tvFollowNum;

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.iv_add_icon)
    ImageView ivAddIcon;

    /**
     * getStringExtra returns null when the extra is absent, so this default does not survive a
     * missing id.
     */
    private String topicId = "";
    private TopicIntroduceFragment topicIntroduceFragment;

    /**
     * Decides both how the button looks and which request a click sends. A click does not change
     * it; only showData and the follow callback do.
     */
    private boolean isFollow = false;

    @Override
    protected Object getLayout() {
        return R.layout.activity_topic;
    }

    @Override
    protected void initView() {
        topicId = getIntent().getStringExtra("id");
        tvTitle.setText("话题");
        // Draws the not-followed style before any data has arrived.
        updateFollowButton();

        //初始化tab布局
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("简介");
        titles.add("讨论");
        titles.add("精华");


        // The introduction fragment is kept as a field so showData can pass it the topic content.
        // The other tabs get the id when they are created.
        topicIntroduceFragment = new TopicIntroduceFragment();
        fragments.add(topicIntroduceFragment);
        // Fragments are added in the same order as titles, so each tab shows the matching page.
        fragments.add(TopicCommentFragment.newInstance(topicId));
        fragments.add(TopicEssenceFragment.newInstance(topicId));

        CommunityViewPagerAdapter adapter = new CommunityViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);

        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected TopicPresenter createPresenter() {
        return new TopicPresenter();
    }

    @Override
    protected void loadData() {
        mPresenter.getTopicInfo(topicId);
    }

    @OnClick({R.id.iv_back, R.id.ll_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_follow:
                if (isFollow) {
                    mPresenter.cancelFollowTopic(topicId);
                } else {
                    mPresenter.followTopic(topicId);
                }
                break;
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
        // Every error reported to this view closes the screen, not just a failed topic load.
        finish();
    }

    @Override
    public void showData(TopicInfoEntity data) {
        if (data != null) {
            tvTitle.setText("话题 · " + data.getName());
            tvName.setText(data.getName());
            GlideEngine.createGlideEngine().loadTopImage(this, data.getPortraitUrl(), ivCover);
            tvFollowNum.setText(data.getAttentionNum() + "关注");
            // Example: isCanAttention() returning false gives isFollow true, which shows the gray
            // button labelled as followed with the plus icon hidden.
            isFollow = !data.isCanAttention();
            updateFollowButton();
            // The content is passed only when data is non-null.
            topicIntroduceFragment.setData(data.getContent());
        }
    }

    @Override
    public void follow(boolean isFollow) {
        this.isFollow = isFollow;
        updateFollowButton();
    }

    /**
     * The followed state uses the gray background and hides the plus icon. The other state uses
     * blue and shows the icon.
     */
    private void updateFollowButton() {
        if (isFollow) {
            llFollow.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_shape_corner5_gray));
            tvFollow.setText("已关注");
            ivAddIcon.setVisibility(View.GONE);
        } else {
            llFollow.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_shape_corner5_blue));
            tvFollow.setText("关注");
            ivAddIcon.setVisibility(View.VISIBLE);
        }
    }
}
