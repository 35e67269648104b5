/*
 * Shows five fixed identity options as a single-choice list and submits the chosen index through
 * ChooseIdentityPresenter when the user taps next step. checkedPosition holds the selection, with
 * -1 meaning none. The click listener keeps at most one entry checked by clearing the old one
 * before setting the new one. Once the presenter has finished, it calls gotoMain or chooseMedical,
 * and both close this screen.
 */
package com.soltevio.wanzhongyixin.ui.identity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.ChooseIdentityAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.ChooseIdentityEntity;
import com.soltevio.wanzhongyixin.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseIdentityActivity extends MvpBaseActivity<ChooseIdentityPresenter> implements IChooseIdentityView {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private List<ChooseIdentityEntity> identityList;

    /**
     * An index into identityList, or -1 before the first tap.
     */
    private int checkedPosition = -1;

    @Override
    protected Object getLayout() {
        return R.layout.activity_choose_identity;
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择身份");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The list order matters: the index of the chosen row is what saveUserRole submits. For
        // example, picking the fourth entry submits 3.
        identityList = new ArrayList<>();
        identityList.add(new ChooseIdentityEntity(false, "我是患者或学习者", "我需要获得其他病友帮助和分享经验 "));
        identityList.add(new ChooseIdentityEntity(false, "我是患者家属 ", "我需要为家人获取帮助 "));
        identityList.add(new ChooseIdentityEntity(false, "我是医护人员", "我会提供关于各种疾病的专业知识 "));
        identityList.add(new ChooseIdentityEntity(false, "我是研究者", "我会提供关于各种疾病的专业知识 "));
        identityList.add(new ChooseIdentityEntity(false, "我是政府或社会机构", "我会提供关于各种疾病的专业知识 "));
        ChooseIdentityAdapter chooseIdentityAdapter = new ChooseIdentityAdapter(R.layout.item_choose_identity, identityList);
        recyclerView.setAdapter(chooseIdentityAdapter);

        chooseIdentityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row that is already selected does nothing, so no row is refreshed.
                if (position == checkedPosition) {
                    return;
                }

                // Unchecks the previous row and refreshes only that row and the new one with
                // notifyItemChanged, not the whole list. On the first tap there is nothing to
                // clear.
                if (checkedPosition != -1) {
                    chooseIdentityAdapter.getItem(checkedPosition).setChecked(false);
                    chooseIdentityAdapter.notifyItemChanged(checkedPosition);
                }

                checkedPosition = position;
                chooseIdentityAdapter.getItem(checkedPosition).setChecked(true);
                chooseIdentityAdapter.notifyItemChanged(checkedPosition);
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.tv_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next_step:
                // The range check rejects the initial -1, so without a selection the user only
                // gets a toast and nothing is submitted.
                if (checkedPosition >= 0 && checkedPosition < identityList.size()) {
                    mPresenter.saveUserRole(checkedPosition);
                } else {
                    ToastUtils.showShort("请选择您的身份");
                }
                break;
        }
    }

    @Override
    protected ChooseIdentityPresenter createPresenter() {
        return new ChooseIdentityPresenter();
    }

    /**
     * Nothing is fetched here; the options are built locally in initView.
     */
    @Override
    protected void loadData() {

    }


    @Override
    public void gotoMain() {
        // The login flag is saved before MainActivity starts. The chooseMedical path leaves it
        // unset and relies on ChooseMedicalActivity to set it when the user commits.
        SPDataManager.putIsLogin(true);
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void chooseMedical() {
        startActivity(ChooseMedicalActivity.class);
        finish();
    }
}
