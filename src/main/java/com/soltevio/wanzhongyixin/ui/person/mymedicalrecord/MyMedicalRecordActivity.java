/*
 * Shows the medical records of the user whose id arrives in the "id" extra, letting the owner add
 * and edit records while anyone else only opens reports. initView reads the id and checks whether
 * it belongs to the signed-in user. It then sets up the title, the add controls and the item
 * clicks to match. loadData asks the presenter for the list, which comes back through
 * getMyRecordListSuccess and replaces the adapter contents. Both add entry points open the
 * disease-name screen and close this one.
 */
package com.soltevio.wanzhongyixin.ui.person.mymedicalrecord;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.MyMedicalRecordAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.ui.medical_record.add_medical.AddMedicalActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.add_medical_name.AddMedicalNameActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.report.MedicalReportActivity;

import java.util.List;

/**
 * 功能描述：个人诊疗
 */

public class MyMedicalRecordActivity extends MvpBaseActivity<MyMedicalRecordPresenter> implements IMyMedicalRecordView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private MyMedicalRecordAdapter medicalRecordAdapter;
    /**
     * Set from the launching intent in initView; the screen closes at once if that extra is empty.
     */
    private String userId = "";
    /**
     * True when userId equals the stored signed-in user id; it picks the title, the add controls,
     * the adapter flag and where an item tap leads.
     */
    private boolean isMe = true;

    @Override
    protected Object getLayout() {
        return R.layout.activity_my_medical_record;
    }

    @Override
    protected void initView() {
        userId = getIntent().getStringExtra("id");
        // Without an id there is nothing to load, so the screen finishes before any view setup,
        // and the return keeps the rest from running on a closing activity.
        if (CommonHelper.isEmpty(userId)) {
            ToastUtils.showShort("用户信息异常");
            finish();
            return;
        }
        isMe = userId.equals(SPDataManager.getUserID());
        tvTitle.setText(isMe ? "我的病历" : "TA的病历");
        tvTitleRight.setVisibility(isMe ? View.VISIBLE : View.GONE);
        tvTitleRight.setText("添加");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        medicalRecordAdapter = new MyMedicalRecordAdapter(R.layout.item_my_medical_record, isMe);
        recyclerView.setAdapter(medicalRecordAdapter);
        // Only the owner gets the add footer; tapping it does what the title-bar add button does,
        // opening the name step and finishing this screen.
        if (isMe) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_my_add_medical, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(AddMedicalNameActivity.class);
                    finish();
                }
            });
            medicalRecordAdapter.addFooterView(view);
        }
        medicalRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyMedicalRecordEntity data = medicalRecordAdapter.getItem(position);
                // The owner edits the record, passing its id, disease name and disease id; anyone
                // else opens the read-only report keyed by user id and record id.
                if (isMe) {
                    Intent intent = new Intent(MyMedicalRecordActivity.this, AddMedicalActivity.class);
                    intent.putExtra("id", data.getId());
                    intent.putExtra("name", data.getDiseaseName());
                    intent.putExtra("diseaseId", data.getDiseaseId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyMedicalRecordActivity.this, MedicalReportActivity.class);
                    intent.putExtra("user_id", userId);
                    intent.putExtra("case_id", data.getId());
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_right:
                startActivity(AddMedicalNameActivity.class);
                finish();
                break;
        }
    }

    @Override
    protected MyMedicalRecordPresenter createPresenter() {
        return new MyMedicalRecordPresenter();
    }

    @Override
    protected void loadData() {
        // Requests the list for userId; the result arrives later in getMyRecordListSuccess.
        mPresenter.getMyMedicalRecordList(userId);
    }

    @Override
    public void getMyRecordListSuccess(List<MyMedicalRecordEntity> data) {
        // Replaces rather than appends, so a repeated load shows the latest list without
        // duplicates.
        medicalRecordAdapter.setNewData(data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
