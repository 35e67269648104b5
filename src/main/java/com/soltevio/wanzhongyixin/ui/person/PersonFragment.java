/*
 * Shows the signed-in user's profile page: a header with name, gender icon and avatar, four count
 * fields, a three-tab pager of chart pages, and buttons that open other screens. The header is
 * first filled from values cached in SPDataManager, then from the server through the presenter's
 * getUserInfo, and again from the cache whenever an UpdateUserEvent is posted. The counts are
 * requested again each time onFragmentResume runs. Results come back through the IPersonalView
 * callbacks, and the EventBus registration made in loadData is undone in onDestroyView.
 */
package com.soltevio.wanzhongyixin.ui.person;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.ll.tablayout.SlidingTabLayout;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.CommunityViewPagerAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.UserCountEntity;
import com.soltevio.wanzhongyixin.entity.event.UpdateUserEvent;
import com.soltevio.wanzhongyixin.helper.CenterSingleChooseCallback;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.ui.dynamic.EditDynamicActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.assay_item.AddAssayResultActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.symptom.UpdateSymptomActivity;
import com.soltevio.wanzhongyixin.ui.person.buyrecord.BuyRecordActivity;
import com.soltevio.wanzhongyixin.ui.person.chart.AssayItemDataFragment;
import com.soltevio.wanzhongyixin.ui.person.chart.MoodDataFragment;
import com.soltevio.wanzhongyixin.ui.person.chart.SymptomDataFragment;
import com.soltevio.wanzhongyixin.ui.person.edit_person_info.EditPersonInfoActivity;
import com.soltevio.wanzhongyixin.ui.person.invitereview.InviteReviewActivity;
import com.soltevio.wanzhongyixin.ui.person.message.MessageActivity;
import com.soltevio.wanzhongyixin.ui.person.mycollect.MyCollectActivity;
import com.soltevio.wanzhongyixin.ui.person.mycreate.MyCreateActivity;
import com.soltevio.wanzhongyixin.ui.person.myfollow.MyFollowActivity;
import com.soltevio.wanzhongyixin.ui.person.mymedicalrecord.MyMedicalRecordActivity;
import com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterActivity;
import com.soltevio.wanzhongyixin.ui.person.setting.SettingActivity;
import com.soltevio.wanzhongyixin.ui.person.wallet.MyWalletActivity;
import com.soltevio.wanzhongyixin.widget.NoScrollViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Header views are written by two paths, server results and cached values, so whichever of them
 * runs last decides what the user sees.
 */
public class PersonFragment extends MvpBaseFragment<PersonalPresenter> implements IPersonalView {
    @BindView(R.id.iv_sex)
    ImageView ivSex;//性别
    @BindView(R.id.tv_medical_num)
    TextView tvMedicalNum;//病例
    @BindView(R.id.tv_create_num)
    TextView tvCreateNum;//动态
    @BindView(R.id.tv_follow_num)
    TextView tvFollowNum;//关注
    @BindView(R.id.tv_collect_num)
    TextView tvCollectNum;//收藏
    @BindView(R.id.iv_head)
    CircleImageView ivHead;//头像
    @BindView(R.id.tv_name)
    TextView tvName;//姓名
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    @BindView(R.id.tv_level)
    TextView tvLevel;

    @BindView(R.id.iv_bg_header)
    ImageView ivBgHeader;

    @BindView(R.id.cl_head_content)
    ConstraintLayout clHeadContent;

    @BindView(R.id.ll_my_collect)
    LinearLayout llMyCollect;

    @BindView(R.id.ll_my_follow)
    LinearLayout llMyFollow;

    @Override
    protected Object getLayout() {
        return R.layout.frag_person;
    }

    @Override
    protected void initView() {
        // Titles and pages are added in the same order, so the title at index i belongs to the
        // page at index i; a new tab needs an entry in both lists at the same position.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("心情数据");
        titles.add("症状走势");
        titles.add("化验走势");
        fragments.add(new MoodDataFragment());
        fragments.add(new SymptomDataFragment());
        fragments.add(new AssayItemDataFragment());
        // The child fragment manager is used because these pages live inside this fragment rather
        // than directly in the activity.
        CommunityViewPagerAdapter adapter = new CommunityViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // Linked after setAdapter so the tab strip is built from the pager's pages.
        tabLayout.setViewPager(viewPager);
        // Fills the header at once from cached values by calling the event handler directly; the
        // event object passed in is never read by it.
        onUserInfoUpdate(new UpdateUserEvent());
    }


    /**
     * Each id listed here has its own case below; an id added to this list without a case falls to
     * the default and does nothing.
     */
    @OnClick({R.id.iv_setting, R.id.iv_head, R.id.ll_my_follow, R.id.ll_my_create, R.id.tv_to_update, R.id.tv_my_message, R.id.ll_my_medical_record, R.id.ll_my_collect, R.id.tv_edit, R.id.tv_invite_review, R.id.tv_buy_record, R.id.tv_my_wallet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_my_wallet:
                startActivity(MyWalletActivity.class);
                break;
            case R.id.tv_buy_record:
                startActivity(BuyRecordActivity.class);
                break;
            case R.id.tv_invite_review:
                startActivity(InviteReviewActivity.class);
                break;
            case R.id.tv_edit:
                startActivity(EditPersonInfoActivity.class);
                break;
            case R.id.iv_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.iv_head:
                // The profile screen is given the current user's ID under the key "user_id".
                Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                intent.putExtra("user_id", SPDataManager.getUserID());
                startActivity(intent);
                break;
            case R.id.ll_my_follow:
                startActivity(MyFollowActivity.class);
                break;
            case R.id.ll_my_collect:
                startActivity(MyCollectActivity.class);
                break;
            case R.id.ll_my_create:
                startActivity(MyCreateActivity.class);
                break;
            case R.id.tv_my_message:
                startActivity(MessageActivity.class);
                break;
            case R.id.ll_my_medical_record:
                // This screen receives the same user ID but under the key "id", not "user_id".
                Intent intent2 = new Intent(getActivity(), MyMedicalRecordActivity.class);
                intent2.putExtra("id", SPDataManager.getUserID());
                startActivity(intent2);
                break;
            case R.id.tv_to_update:
                // The dialog reports the chosen position, so the order of these labels must match
                // the option checks in the callback: 0 opens EditDynamicActivity, 1 the assay form
                // and 2 the symptom form.
                String[] arrays = {"更新心情数据", "更新化验数据", "更新症状数据"};
                DialogHelper.showCenterDialog(getContext(), arrays, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int options) {
                        // Any value other than 0, 1 or 2 starts nothing.
                        if (options == 0) {
                            startActivity(EditDynamicActivity.class);
                        } else if (options == 1) {
                            Intent intent = new Intent(getContext(), AddAssayResultActivity.class);
                            // Both forms are started with fromHome set to true when opened from
                            // this page.
                            intent.putExtra("fromHome", true);
                            startActivity(intent);
                        } else if (options == 2) {
                            Intent intent = new Intent(getActivity(), UpdateSymptomActivity.class);
                            intent.putExtra("fromHome", true);
                            // The medical record and disease extras are sent as empty strings
                            // rather than left out, so the symptom screen finds each key present.
                            intent.putExtra("medicalId", "");
                            intent.putExtra("medicalName", "");
                            intent.putExtra("diseaseId", "");
                            startActivity(intent);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected PersonalPresenter createPresenter() {
        return new PersonalPresenter();
    }

    @Override
    protected void loadData() {
        // Registration here is paired with unregister in onDestroyView; onUserInfoUpdate only
        // receives events posted while registered. The full profile is fetched once here, while
        // the counts are fetched on every resume.
        EventBus.getDefault().register(this);
        mPresenter.getUserInfo(SPDataManager.getUserID());
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Requested again on every resume so the four counts reflect changes made while the user
        // was on other screens.
        mPresenter.getUserCount(SPDataManager.getUserID());
    }

    @Override
    public void getUserInfoSuccess(BaseUserInfo data) {
        tvName.setText(data.getNickName());
        GlideEngine.createGlideEngine().loadCircleHeadIcon(getContext(), data.getPortraitUrl(), ivHead);
        // Gender 0 shows the woman icon; every other value, including any unexpected code, shows
        // the man icon.
        if (data.getGender() == 0) {
            ivSex.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_woman));
        } else {
            ivSex.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_man));
        }
    }

    @Override
    public void getUserNumInfoSuccess(UserCountEntity data) {
        // A null result leaves the previous counts on screen.
        if (data != null) {
            // Concatenating with an empty string always yields a String, so setText shows the
            // value as text instead of treating a numeric argument as a resource id.
            tvMedicalNum.setText("" + data.getCasesNum());
            tvCreateNum.setText("" + data.getCreatesNum());
            tvFollowNum.setText("" + data.getMyAttentionNum());
            tvCollectNum.setText("" + data.getCollectNum());
        }
    }

    /**
     * Delivered on the main thread because the handler writes to views; it reads name, gender and
     * avatar from SPDataManager rather than from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdate(UpdateUserEvent updateUserEvent) {
        tvName.setText(SPDataManager.getUserName());
        if (SPDataManager.getSex() == 0) {
            ivSex.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_woman));
        } else {
            ivSex.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_man));
        }
        GlideEngine.createGlideEngine().loadCircleHeadIcon(getContext(), SPDataManager.getHeaderIcon(), ivHead);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this the bus would keep a reference to the fragment and keep calling the handler
        // after its views are gone.
        EventBus.getDefault().unregister(this);
    }

}
