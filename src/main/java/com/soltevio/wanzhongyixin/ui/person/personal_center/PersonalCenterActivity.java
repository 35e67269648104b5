/*
 * Shows one user's profile page, picking an own-profile layout or a viewing-someone-else layout by
 * comparing the "user_id" intent extra with the stored logged-in id. initView builds the tabs and
 * panels, and loadData asks the presenter for the user's info. The success callback fills the
 * header, counts and follow state, while the error callback shows a toast and may close the page.
 * Follow toggling goes through the presenter and returns via followSuccess or cancelFollowSuccess,
 * which set isFollow and restyle the button. An app-bar offset listener slides the title row in
 * and out as the header scrolls.
 */
package com.soltevio.wanzhongyixin.ui.person.personal_center;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.ll.tablayout.SlidingTabLayout;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.CommunityViewPagerAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.MyDiseaseEntity;
import com.soltevio.wanzhongyixin.entity.UserCountEntity;
import com.soltevio.wanzhongyixin.entity.event.UpdateUserEvent;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.ui.person.edit_person_info.EditPersonInfoActivity;
import com.soltevio.wanzhongyixin.ui.person.myfollow.FollowUserActivity;
import com.soltevio.wanzhongyixin.ui.person.mymedicalrecord.MyMedicalRecordActivity;
import com.soltevio.wanzhongyixin.utils.BarUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCenterActivity extends MvpBaseActivity<PersonalCenterPresenter> implements IPersonalCenterView {
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_address_profession)
    TextView tvAddressProfession;
    @BindView(R.id.ll_address_container)
    LinearLayout llAddressContainer;
    @BindView(R.id.tv_like_collect_num)
    TextView tvLikeCollectNum;
    @BindView(R.id.tv_follow_me)
    TextView tvFollowMe;
    @BindView(R.id.tv_my_follow)
    TextView tvMyFollow;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_main_disease)
    TextView tvMainDisease;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.tv_person_auth)
    TextView tvPersonAuth;
    @BindView(R.id.ll_title_content)
    LinearLayout llTitleContent;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_mine_content)
    LinearLayout llMineContent;
    @BindView(R.id.ll_other_content)
    LinearLayout llOtherContent;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.fl_back_content)
    FrameLayout flBackContent;
    @BindView(R.id.tv_see_medical)
    TextView tvSeeMedical;
    @BindView(R.id.ll_my_detail_info)
    LinearLayout llMyDetailInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    private String userId = "";
    /**
     * True when the viewed id equals the stored logged-in id; it decides whether the medical tab
     * exists, which panels show, and whether counter labels say "我" or "TA".
     */
    private boolean isMe = false;
    /**
     * Starts false and is set from the server's attention flag on each successful load and by the
     * follow callbacks; the ll_follow click reads it to choose between follow and cancel.
     */
    private boolean isFollow = false;
    /**
     * Nickname cached from the last successful load and passed to DiseaseHistoryActivity; it stays
     * empty until a load succeeds.
     */
    private String userName = "";

    @Override
    protected Object getLayout() {
        return R.layout.acitvity_personal_center;
    }

    @Override
    protected void initView() {
        userId = getIntent().getStringExtra("user_id");
        // finish() only marks the activity to close, so the rest of initView still runs in this
        // call.
        if (CommonHelper.isEmpty(userId) || CommonHelper.isEmpty(SPDataManager.getUserID())) {
            ToastUtils.showShort("用户信息出错");
            finish();
        }

        isMe = SPDataManager.getUserID().equals(userId);
        initToolbar();

        // titles and fragments are kept parallel, so title i labels fragment i; others get four
        // tabs and the owner gets five, with the medical tab third.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("动态");
        fragments.add(PersonalDynamicFragment.newInstance(userId));
        titles.add("病友圈");
        fragments.add(PersonalCircleFragment.newInstance(userId));
        if (isMe) {
            titles.add("病历");
            fragments.add(PersonalMedicalFragment.newInstance(userId));
        }
        titles.add("课程");
        fragments.add(PersonalCourseFragment.newInstance(userId));
        titles.add("文章");
        fragments.add(PersonalArticleFragment.newInstance(userId));
        CommunityViewPagerAdapter adapter = new CommunityViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit of 5 covers every page even in the five-tab case, so switching tabs keeps
        // fragments alive instead of recreating them.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setViewPager(viewPager);
        if (isMe) {
            llMyDetailInfo.setVisibility(View.VISIBLE);
            llMineContent.setVisibility(View.VISIBLE);
            llOtherContent.setVisibility(View.GONE);
            tvSeeMedical.setText("查看我的病历");
        } else {
            llMyDetailInfo.setVisibility(View.GONE);
            llMineContent.setVisibility(View.GONE);
            llOtherContent.setVisibility(View.VISIBLE);
            tvSeeMedical.setText("查看他的病历");
            // isFollow is still false here, so the button first renders in its not-followed style
            // until user info arrives.
            updateFollow();
        }
        tvSeeMedical.getPaint().setUnderlineText(true);
        // Labels the counters without numbers before data arrives; isMe must already be set
        // because the wording depends on it.
        updateFollowView(0,0);
    }

    /**
     * Renders the follow button from isFollow: a gray background with the icon hidden and "已关注"
     * when followed, or a blue background with the icon shown and "关注" when not.
     */
    private void updateFollow() {
        if (isFollow) {
            llFollow.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_shape_corner5_gray));
            ivFollow.setVisibility(View.GONE);
            tvFollow.setText("已关注");
        } else {
            llFollow.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_shape_corner5_blue));
            ivFollow.setVisibility(View.VISIBLE);
            tvFollow.setText("关注");
        }
    }

    /**
     * Makes the toolbar extend under the status bar: height is 50dp plus the status-bar height,
     * and the title and back containers get top padding equal to the status-bar height so their
     * content starts below it; e.g. 50dp = 150px at 3x density with a 72px status bar gives a
     * 222px toolbar.
     */
    private void initToolbar() {
         tvTitle.setText("个人主页");
        BarUtils.hideColorView(this);
        BarUtils.setStatusBarLightMode(this, false);

        // toolbar动态设置高度
        int defaultHeight = ConvertUtils.dp2px(50);
        final int statusBarHeight = BarUtils.getStatusBarHeight();
        FrameLayout.LayoutParams llParam = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        llParam.height = defaultHeight + statusBarHeight;
        toolbar.setLayoutParams(llParam);
        int padding = ConvertUtils.dp2px(10);
        llTitleContent.setPadding(padding, statusBarHeight, padding, 0);
        flBackContent.setPadding(padding, statusBarHeight, padding, 0);
        toolbar.setContentInsetsAbsolute(0, 0);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when fully expanded and minus the total scroll range when fully
                // collapsed; both extremes return early, so show or hide only starts at in-between
                // offsets.
                if (i == 0 || Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    return;
                }
                // Once the bar has scrolled past the 50dp toolbar height (e.g. i = -160 with
                // defaultHeight 150, since 150 - 160 <= 0), the title row slides in; at smaller
                // scrolls it slides out.
                if (defaultHeight + i <= 0) {
                    if (llTitleContent.getVisibility() == View.GONE) {
                        ObjectAnimator objectAnimator = new ObjectAnimator();
                        // Moves from -(statusBarHeight + defaultHeight), which puts the row fully
                        // above its place, down to 0 over 300 ms.
                        objectAnimator = ObjectAnimator.ofFloat(llTitleContent,
                                "translationY", -statusBarHeight - defaultHeight, 0);
                        objectAnimator.setDuration(300);
                        objectAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                // Made visible at the start so the whole slide-in is seen.
                                llTitleContent.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        objectAnimator.start();
                    }
                } else {
                    if (llTitleContent.getVisibility() == View.VISIBLE) {
                        ObjectAnimator objectAnimator = new ObjectAnimator();
                        // The reverse slide, from 0 up to fully above the toolbar.
                        objectAnimator = ObjectAnimator.ofFloat(llTitleContent,
                                "translationY", 0, -statusBarHeight - defaultHeight);
                        objectAnimator.setDuration(300);
                        objectAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                             // Set to GONE only at the end so the row stays drawn while it moves
                             // out.
                             llTitleContent.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        objectAnimator.start();
                    }
                }
            }
        });
    }

    @Override
    protected PersonalCenterPresenter createPresenter() {
        return new PersonalCenterPresenter();
    }

    @Override
    protected void loadData() {
        // Passes finish=true so a failed first load closes the page rather than leaving an empty
        // profile.
        mPresenter.getUserInfo(userId, true);
    }

    @Override
    public void getUserInfoError(String msg, boolean finish) {
        ToastUtils.showShort(msg);
        if (finish) {
            finish();
        }
    }

    @Override
    public void getUserInfoSuccess(BaseUserInfo data) {
        tvNickname.setText(data.getNickName());
        userName = data.getNickName();
        tvSign.setText(CommonHelper.notNull(data.getSignture()));
        String addressInfo = "";
        // Joins city and occupation when either is present, so a city with no occupation still
        // reads "city · "; with both empty the string stays "".
        if (CommonHelper.isNotEmpty(data.getCity()) || CommonHelper.isNotEmpty(data.getOccupation())) {
            addressInfo = CommonHelper.notNull(data.getCity()) + " · " + CommonHelper.notNull(data.getOccupation());
        }
        // The address row is hidden only on another user's page with no data; on one's own page it
        // stays visible even when blank.
        if (CommonHelper.isEmpty(addressInfo) && !isMe) {
            llAddressContainer.setVisibility(View.GONE);
        } else {
            llAddressContainer.setVisibility(View.VISIBLE);
            tvAddressProfession.setText(addressInfo);
        }
        // Gender 0 shows the woman icon; any other value shows the man icon.
        if (data.getGender() == 0) {
            ivSex.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_woman));
        } else {
            ivSex.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_man));
        }
        GlideEngine.createGlideEngine().loadCircleHeadIcon(this, data.getPortraitUrl(), civHead);
        UserCountEntity userCountEntity = data.getUserCount();
        // Counts are written only when userCount is present; otherwise the labels keep their
        // earlier text.
        if (userCountEntity != null) {
            tvLikeCollectNum.setText(userCountEntity.getLikeNum() + " 赞同 · " + userCountEntity.getCollectNum() + " 收藏");
            updateFollowView(userCountEntity.getAttentionMeNum(),userCountEntity.getMyAttentionNum());
        }
        // The main disease is the first entry with type 0; with no list, an empty list or no
        // type-0 entry the label is set to "".
        String mainDiseaseName = "";
        List<MyDiseaseEntity> myDiseaseEntityList = data.getDiseaseMines();
        if (myDiseaseEntityList != null && myDiseaseEntityList.size() > 0) {
            for (MyDiseaseEntity entity : myDiseaseEntityList) {
                if (entity.getType() == 0) {
                    mainDiseaseName = entity.getDiseaseName();
                    break;
                }
            }
        }
        // Refreshes isFollow from the server on every load, including reloads, and re-renders the
        // button.
        isFollow = data.isAttentiond();
        tvMainDisease.setText(mainDiseaseName);
        updateFollow();
        String authName = CommonHelper.getAuth(data.getUserTitles());
        // The auth badge shows only when getAuth returns a non-empty name; otherwise it is hidden.
        if (CommonHelper.isNotEmpty(authName)) {
            tvPersonAuth.setVisibility(View.VISIBLE);
            tvPersonAuth.setText(authName);
        } else {
            tvPersonAuth.setVisibility(View.GONE);
        }

    }

    /**
     * Zero counts show the bare label, while non-zero counts are prefixed, e.g. beFollow 3 on
     * one's own page gives "3 关注我的人"; "我" versus "TA" follows isMe.
     */
    private void updateFollowView(int beFollow,int follow){
        if(beFollow == 0){
            if(isMe){
                tvFollowMe.setText("关注我的人");
            }else {
                tvFollowMe.setText("关注TA的人");
            }
        }else {
            if(isMe){
                tvFollowMe.setText(beFollow+" 关注我的人");
            }else {
                tvFollowMe.setText(beFollow+" 关注TA的人");
            }
        }
        if(follow == 0){
            if(isMe){
                tvMyFollow.setText("我关注的人");
            }else {
                tvMyFollow.setText("TA关注的人");
            }
        }else {
            if(isMe){
                tvMyFollow.setText(follow+" 我关注的人");
            }else {
                tvMyFollow.setText(follow+" TA关注的人");
            }
        }

    }

    @OnClick({R.id.iv_back, R.id.iv_back_toolbar, R.id.tv_disease_history, R.id.tv_add_update, R.id.tv_follow_me, R.id.tv_my_follow, R.id.tv_edit_user_info, R.id.ll_follow, R.id.tv_see_medical, R.id.ll_my_detail_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_back_toolbar:
                finish();
                break;
            case R.id.tv_disease_history:
                Intent diseaseIntent = new Intent(this, DiseaseHistoryActivity.class);
                diseaseIntent.putExtra("id", userId);
                diseaseIntent.putExtra("name", userName);
                startActivity(diseaseIntent);
                break;
            // Opens the medical record for the logged-in user's id, while tv_see_medical below
            // opens it for the viewed userId.
            case R.id.tv_add_update:
                Intent intentMedical = new Intent(this, MyMedicalRecordActivity.class);
                intentMedical.putExtra("id", SPDataManager.getUserID());
                startActivity(intentMedical);
                break;
            // Both follow lists open FollowUserActivity for the viewed userId; follow_me true
            // means users following this profile, false means users it follows.
            case R.id.tv_follow_me:
                Intent followMeIntent = new Intent(this, FollowUserActivity.class);
                followMeIntent.putExtra("user_id", userId);
                followMeIntent.putExtra("follow_me", true);
                startActivity(followMeIntent);
                break;
            case R.id.tv_my_follow:
                Intent myFollowIntent = new Intent(this, FollowUserActivity.class);
                myFollowIntent.putExtra("user_id", userId);

                myFollowIntent.putExtra("follow_me", false);
                startActivity(myFollowIntent);
                break;
            case R.id.tv_edit_user_info:
            case R.id.ll_my_detail_info:
                startActivity(EditPersonInfoActivity.class);
                break;
            case R.id.ll_follow:
                // Only sends the request; isFollow and the button change only in followSuccess or
                // cancelFollowSuccess, so a failed request leaves the button as it was.
                if (isFollow) {
                    mPresenter.cancelFollow(userId);
                } else {
                    mPresenter.follow(userId);
                }
                break;
            case R.id.tv_see_medical:
                Intent intent = new Intent(this, MyMedicalRecordActivity.class);
                intent.putExtra("id", userId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void followSuccess() {
        isFollow = true;
        updateFollow();
    }

    @Override
    public void cancelFollowSuccess() {
        isFollow = false;
        updateFollow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdate(UpdateUserEvent event) {
        mPresenter.getUserInfo(userId, false);
    }
}
