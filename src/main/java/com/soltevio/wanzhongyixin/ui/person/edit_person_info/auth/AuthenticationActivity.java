/*
 * Runs a two-page authentication form. The first page holds work or education details, chosen by
 * the "type" extra, and the second page holds identity details. Submitting uploads the first
 * page's photos through AuthPresenter. On uploadImageComplete(true) it builds an AuthEntity from
 * both fragments and commits it. On commitSuccess it returns an AuthListEntity summary to the
 * caller as RESULT_OK. Public methods handle page navigation and submission.
 */
package com.soltevio.wanzhongyixin.ui.person.edit_person_info.auth;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.ChoosePhotoAdapter;
import com.soltevio.wanzhongyixin.adapter.MainViewPagerAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.entity.AuthEntity;
import com.soltevio.wanzhongyixin.entity.AuthListEntity;
import com.soltevio.wanzhongyixin.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationActivity extends MvpBaseActivity<AuthPresenter> implements IAuthView {


    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    private MainViewPagerAdapter adapter;

    private WorkFragment workFragment;
    private EducationFragment educationFragment;
    private IdentityFragment identityFragment;
    /**
     * Extra value 0 means work and any other value means education. It decides which of
     * workFragment and educationFragment exists, so every later branch on type must pick the same
     * one.
     */
    private int type;

    @Override
    protected Object getLayout() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 0);

        List<Fragment> fragments = new ArrayList<>();
        if (type == 0) {
            workFragment = new WorkFragment();
            fragments.add(workFragment);
        } else {
            educationFragment = new EducationFragment();
            fragments.add(educationFragment);
        }
        identityFragment = new IdentityFragment();
        fragments.add(identityFragment);

        adapter = new MainViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Keeping every page within the offscreen limit leaves the first page's fragment in place
        // while the user is on the identity page, where commitData still reads it.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    protected AuthPresenter createPresenter() {
        return new AuthPresenter();
    }

    @Override
    protected void loadData() {

    }

    public void backLastPage() {
        viewPager.setCurrentItem(0, true);
    }

    public void back() {
        this.finish();
    }

    public void next() {
        viewPager.setCurrentItem(1, true);
    }

    @Override
    public void onBackPressed() {
        // On the identity page, back returns to the first page instead of leaving the screen.
        if (viewPager.getCurrentItem() == 1) {
            backLastPage();
        } else {
            finish();
        }
    }

    public void commitAuthInfo() {
        //图片上传
        uploadImages();
    }

    //先上传 图片
    private void uploadImages() {
        ChoosePhotoAdapter choosePhotoAdapter = null;
        if (type == 0) {
            choosePhotoAdapter = workFragment.getChoosePhotoAdapter();
        } else {
            choosePhotoAdapter = educationFragment.getChoosePhotoAdapter();
        }
        // Without a photo adapter there is nothing to upload, so the data is committed directly.
        if (choosePhotoAdapter != null) {
            mPresenter.uploadImage(choosePhotoAdapter);
        } else {
            commitData();//如果图片为空 直接向服务器提交数据
        }
    }

    //提交信息到服务器
    private void commitData() {
        // Identity fields form the base entity; the first page's data is then attached as either
        // the staff or the education part.
        AuthEntity authEntity = identityFragment.getAuthInfo();

        if (type == 0) {
            // The server type is the reverse of the extra: extra type 0 (work) is sent as
            // authenticationType 1, and education as 0.
            authEntity.setAuthenticationType(1);
            ChoosePhotoAdapter choosePhotoAdapter = workFragment.getChoosePhotoAdapter();
            AuthEntity.StaffBean staffBean = workFragment.getAuthInfo();
            if (choosePhotoAdapter != null) {
                // Read after the uploads finish, so the adapter's entries now carry the server
                // results written back by uploadImage.
                staffBean.setIdImage(choosePhotoAdapter.getPictureStr());
            }
            authEntity.setStaff(staffBean);
        } else {
            authEntity.setAuthenticationType(0);
            ChoosePhotoAdapter choosePhotoAdapter = educationFragment.getChoosePhotoAdapter();
            AuthEntity.EducationBean educationBean = educationFragment.getAuthInfo();
            if (choosePhotoAdapter != null) {
                educationBean.setIdImage(choosePhotoAdapter.getPictureStr());
            }
            authEntity.setEducation(educationBean);
        }
        //提交到服务器
        mPresenter.commitAuthInfo(authEntity);
    }

    @Override
    public void commitSuccess(AuthEntity data) {
        //返回上一个Activity,将data 更新到列表上
        AuthListEntity authListEntity = new AuthListEntity();
        authListEntity.setId(data.getId());
        // A new entry starts with audit status 0. The title joins two fields with a space, e.g.
        // company "A" and title "B" give "A B".
        authListEntity.setAuditStatus(0);
        if (type == 0) {
            authListEntity.setAuthenticationTitle(data.getStaff().getCompany() + " " + data.getStaff().getTitle());
        } else {
            authListEntity.setAuthenticationTitle(data.getEducation().getUniversities() + " " + data.getEducation().getTitle());
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", authListEntity);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void uploadImageComplete(boolean isSuccess) {
        // On failure the screen stays open; submitting again re-uploads only the photos that still
        // lack a server path.
        if (isSuccess) {
            commitData();
        } else {
            ToastUtils.showShort("图片上传失败，请重试");
        }
    }
}
