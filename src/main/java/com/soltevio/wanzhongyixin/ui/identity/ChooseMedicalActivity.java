/*
 * Lets the user build a list of followed diseases before entering the main screen. loadData asks
 * the presenter for the existing list. New entries come back from AddMedicalNameActivity through
 * onActivityResult and are added to the adapter. A deletion needs confirming in a dialog, then
 * goes through the presenter, which calls deleteFollowMedicalSuccess to remove the row. Commit
 * needs at least one row; it then marks the user as logged in and opens MainActivity.
 */
package com.soltevio.wanzhongyixin.ui.identity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.FollowMedicalAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.dialog.listener.DeleteSureDialogListener;
import com.soltevio.wanzhongyixin.entity.FollowMedicalEntity;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.ui.main.MainActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.add_medical_name.AddMedicalNameActivity;

import java.util.List;

public class ChooseMedicalActivity extends MvpBaseActivity<ChooseMedicalPresenter> implements IChooseMedicalView {

    /**
     * onActivityResult uses this code to recognise the result of the add-disease screen.
     */
    private static final int REQUEST_CODE_FOLLOW_DISEASE = 5;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private FollowMedicalAdapter followMedicalAdapter;

    @Override
    protected Object getLayout() {
        return R.layout.activity_choose_medical;
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择疾病");

        // The skip label is set but hidden with INVISIBLE, so it still takes up its space in the
        // title bar.
        tvTitleRight.setText("跳过");
        tvTitleRight.setVisibility(View.INVISIBLE);

        initFollowMedicalRv();
    }

    private void initFollowMedicalRv() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        followMedicalAdapter = new FollowMedicalAdapter(R.layout.item_follow_medical);

        followMedicalAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete icon inside a row opens the confirmation dialog; other child
                // clicks are ignored.
                if (view.getId() == R.id.iv_delete) {
                    DialogHelper.showDeleteDialog(ChooseMedicalActivity.this, "确定要删除这项关注吗？", new DeleteSureDialogListener() {
                        @Override
                        public void onSure() {
                            // The entity is read when the user confirms. Its id and the row
                            // position both go to the presenter, so the success callback can
                            // remove that same row.
                            FollowMedicalEntity entity = followMedicalAdapter.getItem(position);
                            mPresenter.deleteFollowMedical(entity.getId(), position);
                        }
                    });
                }
            }
        });

        recyclerView.setAdapter(followMedicalAdapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_follow_medical, R.id.tv_commit, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_follow_medical:
                // The number 2 is passed to AddMedicalNameActivity unchanged; the result comes
                // back under REQUEST_CODE_FOLLOW_DISEASE.
                AddMedicalNameActivity.startForResult(this, 2, REQUEST_CODE_FOLLOW_DISEASE);
                break;
            case R.id.tv_commit:
                // The adapter count covers both the rows loaded from the server and the rows added
                // on this screen.
                if (followMedicalAdapter.getItemCount() > 0) {
                    SPDataManager.putIsLogin(true);

                    startActivity(MainActivity.class);
                    finish();
                } else {
                    ToastUtils.showShort("请至少关注一个疾病");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancel, are ignored. An OK result is expected to
        // carry a serializable "entity" extra, and a null entity is skipped.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FOLLOW_DISEASE:
                    FollowMedicalEntity entity = (FollowMedicalEntity) data.getExtras().getSerializable("entity");
                    if (entity != null) {
                        followMedicalAdapter.addData(entity);
                    }
                    break;
            }
        }
    }

    @Override
    protected ChooseMedicalPresenter createPresenter() {
        return new ChooseMedicalPresenter();
    }

    @Override
    protected void loadData() {
        // Loads the follow list already stored for the user, so entries added earlier show up.
        mPresenter.getFollowMedicalList();
    }

    @Override
    public void deleteFollowMedicalSuccess(int position) {
        // Removes the row at the position the presenter reported back from deleteFollowMedical.
        followMedicalAdapter.remove(position);
    }

    @Override
    public void getFollowMedicalListSuccess(List<FollowMedicalEntity> data) {
        // A null or empty response leaves the adapter untouched, so rows already on screen are not
        // wiped.
        if (data != null && data.size() > 0) {
            followMedicalAdapter.setNewData(data);
        }
    }
}
