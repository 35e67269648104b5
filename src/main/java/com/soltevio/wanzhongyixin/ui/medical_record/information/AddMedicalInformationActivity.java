/*
 * Screen for entering or editing one visit in a medical case: the visit date, the hospital,
 * whether the patient was admitted (with admission and discharge dates and reasons), whether they
 * moved to a new hospital (with its name and cause), and report photos. The intent extras
 * medicalId, diseaseId and an optional id drive it, and a non-empty id shows the delete menu and
 * makes loadData fetch the stored record into the fields. Hospital and reason picks come back
 * through onActivityResult, keyed by the request codes. Saving runs checkData, then uploadImages,
 * then the presenter's uploadImageComplete callback, then saveData, and each finished save or
 * delete returns RESULT_OK to the caller.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.information;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.ChoosePhotoAdapter;
import com.soltevio.wanzhongyixin.adapter.FlowLabelAdapter;
import com.soltevio.wanzhongyixin.adapter.base.RecyclerItemClickListener;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.constants.ArrayConstant;
import com.soltevio.wanzhongyixin.dialog.ALinDeleteBubbleDialog;
import com.soltevio.wanzhongyixin.dialog.listener.DeleteSureDialogListener;
import com.soltevio.wanzhongyixin.entity.MedicalInformationEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.entity.TreatReasonEntity;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CenterSingleChooseCallback;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.helper.TimePickerHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddMedicalInformationActivity extends MvpBaseActivity<AddMedicalInformationPresenter> implements IAddMedicalInformationView{

    /**
     * Request codes tell onActivityResult which child screen answered, so each must be distinct.
     */
    public static final int REQUEST_HOSPITAL = 1;//就诊医院
    public static final int REQUEST_NEW_HOSPITAL = 2;//新医院
    public static final int REQUEST_HOSPITALIZATION = 3;//住院原因

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view_inspection_report)
    RecyclerView recyclerViewInspectionReport;
    @BindView(R.id.recycler_view_hospitalization_reason)
    RecyclerView recyclerViewHospitalizationReason;
    @BindView(R.id.ll_hospitalization_container)
    LinearLayout llHospitalizationContainer;
    @BindView(R.id.tv_hospitalization)
    TextView tvHospitalization;
    @BindView(R.id.ll_new_container)
    LinearLayout llNewContainer;
    @BindView(R.id.tv_choose_hospital)
    TextView tvChooseHospital;
    @BindView(R.id.tv_out_date)
    TextView tvOutDate;
    @BindView(R.id.tv_in_date)
    TextView tvInDate;
    @BindView(R.id.tv_choose_date)
    TextView tvChooseDate;
    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    @BindView(R.id.et_new_reason)
    EditText etNewReason;
    @BindView(R.id.tv_is_new_hospital)
    TextView tvIsNewHospital;
    @BindView(R.id.tv_new_hospital_name)
    TextView tvNewHospitalName;

    private ChoosePhotoAdapter choosePhotoAdapter;

    private FlowLabelAdapter hospitalizationReasonAdapter;

    /**
     * Record id when editing. It becomes null if the extra is absent, and every check uses
     * TextUtils.isEmpty, which treats null and "" alike as a new record.
     */
    private String id = "";//编辑传入id
    private String hospitalId;//就诊医院
    /**
     * -1 means not yet answered. Otherwise it is the index picked from noOrYesArray, and 1 shows
     * the hospitalization block. checkData rejects -1.
     */
    private int isHospitalizationIndex = -1;//是否住院
    /**
     * Raw TimeUtils.date2String output, sent as the cure time. Only the label is reduced to
     * year-month-day by TimeHelper.getY_M_D.
     */
    private String chooseDate;//就诊日期
    private String caseId = "";//病历id
    private String diseaseId = "";//疾病id
    private String inDate;//入院时间
    private String outDate;//出院时间
    /**
     * Same convention as isHospitalizationIndex: -1 unanswered, 1 shows the new-hospital block.
     */
    private int isNewHospitalIndex = -1;//是否到新医院就诊
    private String newHospitalId;//新医院id

    @Override
    protected Object getLayout() {
        return R.layout.activity_add_medical_information;
    }

    @Override
    protected void initView() {
        tvTitle.setText("添加就诊信息");
        ivOperate.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.more_white_3_point));
        // These extras are passed on unchecked: caseId goes into the saved entity and diseaseId
        // goes to the reason picker.
        caseId = getIntent().getStringExtra("medicalId");
        diseaseId = getIntent().getStringExtra("diseaseId");
        id = getIntent().getStringExtra("id");
        // Deleting only makes sense for a stored record. INVISIBLE rather than GONE keeps the
        // icon's space in the title bar.
        if (TextUtils.isEmpty(id)){
            ivOperate.setVisibility(View.INVISIBLE);
        }else {
            ivOperate.setVisibility(View.VISIBLE);
        }
        //检查报告
        recyclerViewInspectionReport.setLayoutManager(new GridLayoutManager(this, 3));
        choosePhotoAdapter = new ChoosePhotoAdapter(this);
        recyclerViewInspectionReport.setAdapter(choosePhotoAdapter);
        recyclerViewInspectionReport.setNestedScrollingEnabled(false);
        initHospitalizationReasonRv();
    }

    /**
     * Reason labels wrap left to right in rows. Tapping a label asks for confirmation, then
     * removes it from the adapter.
     */
    private void initHospitalizationReasonRv(){
        //住院原因
        FlexboxLayoutManager layoutManagerHave = new FlexboxLayoutManager(this);
        layoutManagerHave.setFlexDirection(FlexDirection.ROW);
        layoutManagerHave.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewHospitalizationReason.setLayoutManager(layoutManagerHave);
        hospitalizationReasonAdapter = new FlowLabelAdapter(this,true,false);
        hospitalizationReasonAdapter.setRecItemClick(new RecyclerItemClickListener<SelectedLabel, FlowLabelAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, SelectedLabel model, int tag, FlowLabelAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                DialogHelper.showDeleteDialog(AddMedicalInformationActivity.this, "确认是否删除？", new DeleteSureDialogListener() {
                    @Override
                    public void onSure() {
                        // The position captured at tap time is the one deleted, so the list must
                        // not change while the dialog is open.
                        hospitalizationReasonAdapter.delete(position);
                    }
                });
            }
        });
        recyclerViewHospitalizationReason.setAdapter(hospitalizationReasonAdapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_save_btn, R.id.tv_is_new_hospital, R.id.tv_new_hospital_name,
            R.id.tv_hospitalization, R.id.tv_in_date, R.id.tv_out_date, R.id.tv_add_hospitalization_reason,
            R.id.tv_choose_hospital, R.id.iv_operate, R.id.tv_choose_date})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Delete needs two steps, the bubble menu and then the confirm dialog, and is offered
            // only when an id exists.
            case R.id.iv_operate:
                //删除
                if (!TextUtils.isEmpty(id)){
                    DialogHelper.showTopRightDeleteDialog(this,ivOperate ,new ALinDeleteBubbleDialog.OnDeleteListener() {
                        @Override
                        public void onDelete() {
                            DialogHelper.showDeleteDialog(AddMedicalInformationActivity.this, "确定删除该就诊信息吗？", new DeleteSureDialogListener() {
                                @Override
                                public void onSure() {
                                    mPresenter.deleteInformation(id);
                                }
                            });
                        }
                    });
                }

                break;
            case R.id.tv_choose_date:
                //选择就诊日期
                TimePickerHelper.showWithMax(this, "就诊日期", Calendar.getInstance(), Calendar.getInstance(), "yyyy-MM-dd_unit", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The full date string is stored. Only the visible text is shortened.
                        chooseDate = TimeUtils.date2String(date);
                        tvChooseDate.setText(TimeHelper.getY_M_D(chooseDate));
                    }
                });
                break;
            case R.id.tv_choose_hospital:
                //医院名称
                HospitalActivity.start(this,REQUEST_HOSPITAL);
                break;
            case R.id.tv_hospitalization:
                //住院
                DialogHelper.showCenterDialog(this, ArrayConstant.noOrYesArray, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int position) {
                        isHospitalizationIndex = position;
                        tvHospitalization.setText(ArrayHelper.getNoOrYes(position));
                        llHospitalizationContainer.setVisibility(position == 1?View.VISIBLE:View.GONE);
                    }
                });
                break;
            case R.id.tv_in_date:
                //入院日期
                TimePickerHelper.showWithMax(this, "入院日期", Calendar.getInstance(), Calendar.getInstance(), "yyyy-MM-dd_unit", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        inDate = TimeUtils.date2String(date);
                        tvInDate.setText(TimeHelper.getY_M_D(inDate));
                    }
                });
                break;
            case R.id.tv_out_date:
                //出院日期
                TimePickerHelper.showWithMax(this, "出院日期", Calendar.getInstance(), Calendar.getInstance(), "yyyy-MM-dd_unit", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        outDate = TimeUtils.date2String(date);
                        tvOutDate.setText(TimeHelper.getY_M_D(outDate));
                    }
                });
                break;
            case R.id.tv_add_hospitalization_reason:
                //添加住院原因
                AddHospitalizationReasonActivity.start(this,REQUEST_HOSPITALIZATION,hospitalizationReasonAdapter.getDataSource(),diseaseId);
                break;
            case R.id.tv_is_new_hospital:
                //是否到新医院就诊
                DialogHelper.showCenterDialog(this, ArrayConstant.noOrYesArray, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int position) {
                        isNewHospitalIndex = position;
                        tvIsNewHospital.setText(ArrayHelper.getNoOrYes(position));
                        llNewContainer.setVisibility(position == 1?View.VISIBLE:View.GONE);
                    }
                });
                break;
            case R.id.tv_new_hospital_name:
                //选择新医院
                HospitalActivity.start(this,REQUEST_NEW_HOSPITAL);
                break;
            case R.id.tv_save_btn:
                //保存
                checkData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so earlier picks stay in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_HOSPITAL) {
                //就诊医院
                hospitalId = data.getStringExtra("id");
                String hospitalName = data.getStringExtra("name");
                tvChooseHospital.setText(hospitalName);
            } else if(requestCode == REQUEST_NEW_HOSPITAL){
                //新医院
                newHospitalId = data.getStringExtra("id");
                String newHospitalName = data.getStringExtra("name");
                tvNewHospitalName.setText(newHospitalName);
            }else if(requestCode == REQUEST_HOSPITALIZATION){
                //住院原因
                List<SelectedLabel> s = (List<SelectedLabel>) data.getExtras().getSerializable("have");
                if (s != null) {
                    hospitalizationReasonAdapter.setData(s);
                }
            }
        }
    }

    /**
     * Checks run in screen order and stop at the first gap with a toast. For example, if a date is
     * picked but no hospital, only "请选择就诊医院" shows and nothing is uploaded or saved.
     */
    private void checkData(){
        if (TextUtils.isEmpty(chooseDate)){
            ToastUtils.showShort("请选择就诊日期");
            return;
        }
        if (TextUtils.isEmpty(hospitalId)){
            ToastUtils.showShort("请选择就诊医院");
            return;
        }
        if (isHospitalizationIndex == -1){
            ToastUtils.showShort("请选择是否住院");
            return;
        }
        // Visibility matches isHospitalizationIndex == 1 because both are always set together, by
        // the picker or by getInformationSuccess.
        boolean isHospitalization = llHospitalizationContainer.getVisibility() == View.VISIBLE;
        if (isHospitalization){
            //住院
            if (TextUtils.isEmpty(inDate)){
                ToastUtils.showShort("请选择入院时间");
                return;
            }
            if (TextUtils.isEmpty(outDate)){
                ToastUtils.showShort("请选择出院时间");
                return;
            }
            // At least one reason label is required only when the patient was admitted.
            if (hospitalizationReasonAdapter.getItemCount() < 1){
                ToastUtils.showShort("请添加住院原因");
                return;
            }
        }
        if (isNewHospitalIndex == -1){
            ToastUtils.showShort("请选择是否转到新医院");
            return;
        }
        // For a transfer, the new hospital and a non-blank cause are both required. The trimmed
        // text means input of only spaces counts as empty.
        boolean isNewHospital = llNewContainer.getVisibility() == View.VISIBLE? true : false;
        if (isNewHospital){
            if (TextUtils.isEmpty(newHospitalId)){
                ToastUtils.showShort("请选择新医院");
                return;
            }
            if (TextUtils.isEmpty(etNewReason.getText().toString().trim())){
                ToastUtils.showShort("请输入换医院的名称");
                return;
            }
        }
        uploadImages();
    }

    /**
     * choosePhotoAdapter is created in initView, so normally the presenter runs the uploads. In
     * that case saveData is reached later through uploadImageComplete, not from here.
     */
    private void uploadImages(){
        if (choosePhotoAdapter != null){
            mPresenter.uploadImage(choosePhotoAdapter);
        }else{
            saveData();
        }
    }

    /**
     * This must run after the uploads: modifyItem has by then replaced each uploaded photo, so
     * getPictureStr includes the new server results.
     */
    private void saveData(){
        boolean isHospitalization = llHospitalizationContainer.getVisibility() == View.VISIBLE;
        boolean isNewHospital = llNewContainer.getVisibility() == View.VISIBLE? true : false;
        //提交数据
        MedicalInformationEntity medicalInformationEntity = new MedicalInformationEntity();
        // The id is set only when editing. A new record goes without one, and the presenter fills
        // in the id the server returns.
        if (!TextUtils.isEmpty(id) && id.length() > 0) {
            medicalInformationEntity.setId(id);
        }
        medicalInformationEntity.setHospitalName(tvChooseHospital.getText().toString());
        medicalInformationEntity.setCaseId(caseId);
        medicalInformationEntity.setCureTime(chooseDate);
        medicalInformationEntity.setHospitalId(hospitalId);
        medicalInformationEntity.setIsHospitalized(isHospitalizationIndex);
        if (isHospitalization) {
            medicalInformationEntity.setEnterHospitalTime(inDate);
            medicalInformationEntity.setLeaveHospitalTime(outDate);
            // Each label is cast to TreatReasonEntity, so the adapter must hold only
            // TreatReasonEntity instances. Any other SelectedLabel would throw ClassCastException
            // here.
            List<TreatReasonEntity> list = new ArrayList<>();
            List<SelectedLabel> selectedLabels = hospitalizationReasonAdapter.getDataSource();
            for (SelectedLabel label:selectedLabels) {
                list.add((TreatReasonEntity) label);
            }
            medicalInformationEntity.setHospitalizationPurposeList(list);
        }else{
            // Without a hospital stay an empty list is sent rather than none, and the admission
            // and discharge dates are left unset.
            medicalInformationEntity.setHospitalizationPurposeList(new ArrayList<TreatReasonEntity>());
        }
        medicalInformationEntity.setChangeHospital(isNewHospitalIndex);
        // The new hospital id and cause are sent only for a transfer. The changeHospital flag
        // itself is always sent.
        if (isNewHospital) {
            medicalInformationEntity.setChangeHospitalId(newHospitalId);
            medicalInformationEntity.setChangeHospitalCause(etNewReason.getText().toString().trim());
        }
        medicalInformationEntity.setPicPath(choosePhotoAdapter.getPictureStr());
        mPresenter.saveInformation(medicalInformationEntity);
    }

    @Override
    public void uploadImageComplete(boolean success) {
        if (success){
            saveData();
        }else{
            ToastUtils.showShort("图片上传失败，请重试");
        }
    }

    @Override
    protected AddMedicalInformationPresenter createPresenter() {
        return new AddMedicalInformationPresenter();
    }

    @Override
    protected void loadData() {
        if (!TextUtils.isEmpty(id)){
            mPresenter.getMedicalInformation(id);
        }
    }

    @Override
    public void getInformationSuccess(MedicalInformationEntity data) {
        if (data != null){
            chooseDate = data.getCureTime();
            tvChooseDate.setText(TimeHelper.getY_M_D(chooseDate));
            hospitalId = data.getHospitalId();
            tvChooseHospital.setText(data.getHospitalName());
            //住院
            isHospitalizationIndex = data.getIsHospitalized();
            tvHospitalization.setText(ArrayHelper.getNoOrYes(isHospitalizationIndex));
            boolean isHospitalization = isHospitalizationIndex == 1?true:false;
            llHospitalizationContainer.setVisibility(isHospitalization?View.VISIBLE:View.GONE);
            if (isHospitalization){
                inDate = data.getEnterHospitalTime();
                tvInDate.setText(TimeHelper.getY_M_D(inDate));
                outDate = data.getLeaveHospitalTime();
                tvOutDate.setText(TimeHelper.getY_M_D(outDate));
                List<TreatReasonEntity> list = data.getHospitalizationPurposeList();
                // Each TreatReasonEntity is added as a SelectedLabel, which is also what saveData
                // later casts back.
                if (list != null && list.size() > 0){
                    List<SelectedLabel> reasonList = new ArrayList<>();
                    for (TreatReasonEntity treatReasonEntity:list) {
                        reasonList.add(treatReasonEntity);
                    }
                    hospitalizationReasonAdapter.setData(reasonList);
                }
            }
            isNewHospitalIndex = data.getChangeHospital();
            tvIsNewHospital.setText(ArrayHelper.getNoOrYes(isNewHospitalIndex));
            boolean isNewHospital = isNewHospitalIndex == 1?true:false;
            llNewContainer.setVisibility(isNewHospital?View.VISIBLE:View.GONE);
            if (isNewHospital){
                newHospitalId = data.getChangeHospitalId();
                tvNewHospitalName.setText(data.getChangeHospitalName());
                etNewReason.setText(data.getChangeHospitalCause());
            }
            // Photos are restored from the stored picture path string.
            choosePhotoAdapter.setData(data.getPicPath());
        }
    }

    @Override
    public void saveInformationSuccess(MedicalInformationEntity data) {
        ToastUtils.showShort("保存成功");
        String name = data.getHospitalName();
        Intent intent = new Intent();
        intent.putExtra("hospital_name",name);
        intent.putExtra("date",data.getCureTime());
        intent.putExtra("id",data.getId());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void getInformationError(String msg) {
        ToastUtils.showShort(msg);
        finish();
    }

    @Override
    public void deleteInformationSuccess(String id) {
        Intent intent = new Intent();
        intent.putExtra("id",id);
        setResult(RESULT_OK,intent);
        finish();
    }
}
