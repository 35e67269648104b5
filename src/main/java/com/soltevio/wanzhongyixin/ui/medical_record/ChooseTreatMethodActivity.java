/*
 * Two-pane picker: the left list shows the user's medical records and the right list shows the
 * treatment methods of the record tapped on the left. loadData asks the presenter for the record
 * list. Tapping a record either reuses the treatment list cached on that record entity or asks the
 * presenter for the record's details, whose reply comes back with the row position. haveData,
 * noData and errorData each make exactly one of the method list, the no-data text and the error
 * text visible. Tapping a method opens the assessment screen with its id and name and closes this
 * picker.
 */
package com.soltevio.wanzhongyixin.ui.medical_record;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.ChooseTreatMethodLeftAdapter;
import com.soltevio.wanzhongyixin.adapter.ChooseTreatMethodRightAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.entity.MedicalInfoEntity;
import com.soltevio.wanzhongyixin.entity.MedicalMethodEntity;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;
import com.soltevio.wanzhongyixin.ui.medical_record.treat_method.AddTreatMethodAssessmentActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseTreatMethodActivity extends MvpBaseActivity<ChooseTreatMethodPresenter> implements IChooseTreatMethodView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view_disease)
    RecyclerView recyclerViewDisease;
    @BindView(R.id.recycler_view_method)
    RecyclerView recyclerViewMethod;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_get_data_error)
    TextView tvGetDataError;

    private ChooseTreatMethodLeftAdapter leftAdapter;
    private ChooseTreatMethodRightAdapter rightAdapter;

    @Override
    protected Object getLayout() {
        return R.layout.acitvity_choose_treat_method;
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择治疗方法");

        recyclerViewDisease.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new ChooseTreatMethodLeftAdapter(R.layout.item_choose_treat_method_left, new ArrayList<MyMedicalRecordEntity>());
        recyclerViewDisease.setAdapter(leftAdapter);


        recyclerViewMethod.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new ChooseTreatMethodRightAdapter(R.layout.item_choose_treat_method_right, new ArrayList<MedicalMethodEntity>());
        recyclerViewMethod.setAdapter(rightAdapter);

        // Per-record cache: a non-empty treatment list is shown directly. A record already fetched
        // (isGet) with no methods shows the empty state without a new request. Only records not
        // yet fetched trigger getMedicalInfo.
        leftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                leftAdapter.choose(position);
                //如果数据已经获取了，就不需要再次去请求了
                if (leftAdapter.getItem(position).getTreatmentList() != null && !leftAdapter.getItem(position).getTreatmentList().isEmpty()) {
                    haveData(leftAdapter.getItem(position).getTreatmentList());
                } else {
                    if (leftAdapter.getItem(position).isGet()) {
                        noData();
                    } else {
                        // The position travels through the presenter so getDataSuccess can store
                        // the result on this same row.
                        mPresenter.getMedicalInfo(position, leftAdapter.getItem(position).getId());
                    }
                }
            }
        });

        rightAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ChooseTreatMethodActivity.this, AddTreatMethodAssessmentActivity.class);
                intent.putExtra("method_id", rightAdapter.getItem(position).getId());
                intent.putExtra("method_name", rightAdapter.getItem(position).getTreatmentName());
                startActivity(intent);
                // The picker finishes right after launching, so backing out of the assessment
                // screen does not return here.
                finish();
            }
        });
    }

    private void errorData() {
        tvNoData.setVisibility(View.GONE);
        tvGetDataError.setVisibility(View.VISIBLE);
        recyclerViewMethod.setVisibility(View.GONE);
    }

    private void noData() {
        tvNoData.setVisibility(View.VISIBLE);
        tvGetDataError.setVisibility(View.GONE);
        recyclerViewMethod.setVisibility(View.GONE);
    }

    /**
     * replaceData fills the right list with the tapped record's methods, the same list cached on
     * that record.
     */
    private void haveData(List<MedicalMethodEntity> medicalMethodList) {
        tvNoData.setVisibility(View.GONE);
        tvGetDataError.setVisibility(View.GONE);
        recyclerViewMethod.setVisibility(View.VISIBLE);
        rightAdapter.replaceData(medicalMethodList);
    }

    @Override
    protected void loadData() {
        mPresenter.getMedicalList();
    }

    @Override
    protected ChooseTreatMethodPresenter createPresenter() {
        return new ChooseTreatMethodPresenter();
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Flags every record whose disease id appears more than once. When entry i repeats an id
     * already seen, it is flagged, and the first earlier entry with that id is flagged too. For
     * ids A, B, A, index 2 finds A in diseaseIds and is flagged, and the scan from j=0 flags index
     * 0; B stays unflagged. With a third A, the scan again stops at index 0, and the second A was
     * flagged on its own turn.
     */
    @Override
    public void getMyRecordListSuccess(List<MyMedicalRecordEntity> list) {
        if (list != null && list.size() > 0) {
            List<String> diseaseIds = new ArrayList<>();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                MyMedicalRecordEntity entity = list.get(i);
                if (diseaseIds.contains(entity.getDiseaseId())) {
                    entity.setFlag(true);
                    for (int j = 0; j < i; j++) {
                        if (list.get(j).getDiseaseId().equals(entity.getDiseaseId())) {
                            list.get(j).setFlag(true);
                            break;
                        }
                    }
                } else {
                    diseaseIds.add(entity.getDiseaseId());
                }
            }
            leftAdapter.setNewData(list);
        } else {
            // A null or empty list closes the picker, since there is nothing to choose from.
            ToastUtils.showShort("你还没有病历哦");
            finish();
        }
    }

    @Override
    public void getMyRecordListError(String message) {
        // A failed record-list request only shows the message and leaves the picker open with an
        // empty left list.
        ToastUtils.showShort(message);
    }

    @Override
    public void getDataError(String message) {
        ToastUtils.showShort(message);
        // The record's isGet stays false here, so tapping the same row again repeats the request.
        errorData();
    }

    @Override
    public void getDataSuccess(int position, MedicalInfoEntity entity) {
        // The row is marked as fetched before the payload is checked, so a null or empty treatment
        // list is not requested again and the next tap goes straight to noData.
        leftAdapter.getItem(position).setGet(true);
        if (entity.getTreatmentList() != null) {
            leftAdapter.getItem(position).setTreatmentList(entity.getTreatmentList());
            if (entity.getTreatmentList().size() > 0) {
                haveData(entity.getTreatmentList());
            } else {
                noData();
            }
        } else {
            noData();
        }
    }
}
