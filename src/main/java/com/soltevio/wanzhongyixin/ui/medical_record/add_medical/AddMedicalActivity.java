/*
 * Edits the extra details of an existing medical record, identified by the "id" extra, and saves
 * them through AddMedicalPresenter. loadData asks the presenter for the record, and getDataSuccess
 * spreads it over the form fields and five list adapters: additional labels, symptoms, photos,
 * medical visits and treatment methods. Each section opens a child screen with its own request
 * code. onActivityResult then either patches the matching adapter from the returned extras or asks
 * the presenter to reload that section. The record-level answers live in fields such as isCure,
 * isConfirmed, casePrice and earliestSymptomTime; dialogs, pickers and results write them, and
 * checkData and commitData read them back. Saving runs checkData, then the photo upload, and
 * commitData sends the map only after uploadImageComplete reports success.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.add_medical;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.ChoosePhotoAdapter;
import com.soltevio.wanzhongyixin.adapter.FlowLabelAdapter;
import com.soltevio.wanzhongyixin.adapter.MedicalInformationAdapter;
import com.soltevio.wanzhongyixin.adapter.TreatMethodAdapter;
import com.soltevio.wanzhongyixin.adapter.base.RecyclerItemClickListener;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.constants.ArrayConstant;
import com.soltevio.wanzhongyixin.dialog.listener.DeleteSureDialogListener;
import com.soltevio.wanzhongyixin.entity.AssayTotalEntity;
import com.soltevio.wanzhongyixin.entity.FileUploadEntity;
import com.soltevio.wanzhongyixin.entity.ImageEntity;
import com.soltevio.wanzhongyixin.entity.MedicalAddedEntity;
import com.soltevio.wanzhongyixin.entity.MedicalAdditionalEntity;
import com.soltevio.wanzhongyixin.entity.MedicalInfoEntity;
import com.soltevio.wanzhongyixin.entity.MedicalInformationEntity;
import com.soltevio.wanzhongyixin.entity.MedicalMethodEntity;
import com.soltevio.wanzhongyixin.entity.MedicalSymptomEntity;
import com.soltevio.wanzhongyixin.entity.MethodAssessmentEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CenterSingleChooseCallback;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.helper.TimePickerHelper;
import com.soltevio.wanzhongyixin.ui.medical_record.AddTreatExperienceActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.PriceSettingActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.assay_item.AddAssayResultActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.information.AddMedicalInformationActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.medical_additional.AddMedicalAdditionalActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.report.MedicalReportActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.symptom.AddMedicalSymptomActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.symptom.SymptomDetailActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.symptom.UpdateSymptomActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.treat_method.AddTreatMethodActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.treat_method.AddTreatMethodAssessmentActivity;
import com.soltevio.wanzhongyixin.widget.DividerItemDecoration;
import com.zhihu.matisse.Matisse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the view half of the presenter pair. Delete requests pass the list position captured at
 * click time, and the matching ...Success callback removes or redraws the row at that same
 * position, so rows must not move while a request is pending.
 */
public class AddMedicalActivity extends MvpBaseActivity<AddMedicalPresenter> implements IAddMedicalView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_see_report)
    TextView tvSeeReport;
    @BindView(R.id.iv_choose_name)
    TextView ivChooseName;
    @BindView(R.id.tv_set_price)
    TextView tvSetPrice;
    @BindView(R.id.tv_symptom_date)
    TextView tvSymptomDate;
    @BindView(R.id.tv_set_author)
    TextView tvSetAuthor;
    @BindView(R.id.tv_recovery)
    TextView tvRecovery;
    @BindView(R.id.tv_is_diagnose)
    TextView tvIsDiagnose;
    @BindView(R.id.tv_diagnose_date)
    TextView tvDiagnoseDate;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_add_assay_items)
    LinearLayout llAddAssayItems;
    @BindView(R.id.ll_assay_items_container)
    LinearLayout llAssayItemsContainer;
    @BindView(R.id.iv_class_assay_items)
    ImageView ivClassAssayItems;
    @BindView(R.id.tv_assay_items_name)
    TextView tvAssayItemsName;
    @BindView(R.id.tv_assay_items_date)
    TextView tvAssayItemsDate;
    @BindView(R.id.ll_add_treat_experience)
    LinearLayout llAddTreatExperience;
    @BindView(R.id.ll_treat_experience_container)
    LinearLayout llTreatExperienceContainer;
    @BindView(R.id.iv_class_treat_experience)
    ImageView ivClassTreatExperience;
    @BindView(R.id.tv_treat_experience_name)
    TextView tvTreatExperienceName;
    @BindView(R.id.tv_treat_experience_date)
    TextView tvTreatExperienceDate;
    @BindView(R.id.ll_diagnose_date)
    LinearLayout llDiagnoseDate;
    @BindView(R.id.recycler_view_symptom)
    RecyclerView recyclerViewSymptom;
    @BindView(R.id.recycler_view_additional)
    RecyclerView recyclerViewAdditional;
    @BindView(R.id.recycler_view_symptom_photo)
    RecyclerView recyclerViewSymptomPhoto;
    @BindView(R.id.iv_class_medical_information)
    ImageView ivClassMedicalInformation;
    @BindView(R.id.recycler_view_medical_information)
    RecyclerView recyclerViewMedicalInformation;
    @BindView(R.id.iv_class_treat_method)
    ImageView ivClassTreatMethod;
    @BindView(R.id.recycler_view_treat_method)
    RecyclerView recyclerViewTreatMethod;

    //请求code
    public static final int REQUEST_CODE_NAME = 101;
    public static final int REQUEST_CODE_ADDITIONAL = 102;
    public static final int REQUEST_CODE_SYMPTOM = 103;
    public static final int REQUEST_CODE_PRICE = 104;
    public static final int REQUEST_CODE_INFORMATION = 105;
    public static final int REQUEST_CODE_TREAT_METHOD = 106;
    public static final int REQUEST_CODE_ASSESSMENT_METHOD = 107;
    public static final int REQUEST_CODE_ASSAY_ITEMS = 108;
    public static final int REQUEST_CODE_TREAT_EXPERIENCE = 109;
    public static final int REQUEST_CODE_CHOOSE_PHOTO = 110;
    /**
     * onActivityResult has a branch for every request code in this list, including the two update
     * and detail codes outside the 101 to 110 block.
     */
    public static final int REQUEST_CODE_SYMPTOM_UPDATE = 1003;
    public static final int REQUEST_CODE_SYMPTOM_DETAIL = 1005;


    /**
     * Labels for the record's additional information. Tapping one asks for confirmation before the
     * presenter deletes it.
     */
    private FlowLabelAdapter additionalAdapter;
    /**
     * Symptom labels. Every entry must be a MedicalSymptomEntity, because the click handler casts
     * each model to that type.
     */
    private FlowLabelAdapter symptomAdapter;
    private ChoosePhotoAdapter choosePhotoAdapter;
    private MedicalInformationAdapter informationAdapter;
    private TreatMethodAdapter methodAdapter;

    /**
     * Record id taken from the "id" extra. It keys every presenter call and is passed to the child
     * screens that need the record. It stays "" only when initView closes the screen early.
     */
    private String medicalId = "";
    /**
     * Disease id from the "diseaseId" extra. It is forwarded to most child screens and sent as the
     * first entry of the save map.
     */
    private String diseaseId = "";
    /**
     * Index picked in the who-can-see dialog. The same number is displayed through ArrayHelper and
     * sent as caseWhocansee; it starts at the first option.
     */
    private int caseWhocansee = 0;
    /**
     * -1 means unanswered and blocks saving in checkData. 0 is the confirmed answer, which shows
     * the diagnosis date row and makes confirmedTime required.
     */
    private int isConfirmed = -1;
    /**
     * -1 means unanswered, and checkData rejects it. Any other value is the index picked from
     * isRecoveryArray.
     */
    private int isCure = -1;
    /**
     * Current treatment-experience text. It is "" when none exists, and it is handed to the
     * experience editor so it can be edited.
     */
    private String treatExperience = "";
    /**
     * Time the experience was last set. It is either loaded from the record or set to now when the
     * experience screen returns.
     */
    private String treatExperienceDate = "";
    /**
     * Holds either a date string produced by TimeUtils or the literal 不知道. commitData leaves the
     * earliestSymptomTime key out for the literal.
     */
    private String earliestSymptomTime;
    /**
     * Stays null when the record has no price and none is picked. commitData then sends null as
     * casePrice.
     */
    private BigDecimal casePrice;
    /**
     * Only used when isConfirmed is 0. The diagnosis date picker and the loaded record set it.
     */
    private String confirmedTime;

    /**
     * Built lazily on the first tap and then reused, so reopening the picker keeps the last wheel
     * position.
     */
    private TimePickerView symptomDatePicker;

    /**
     * Copy of the record-level values as getDataSuccess received them, taken before the user
     * changes anything.
     */
    private MedicalInfoEntity oldData;

    @Override
    protected Object getLayout() {
        return R.layout.activity_add_medical;
    }

    @Override
    protected void initView() {
        // Placeholder title. Once the id check passes, the title becomes the disease name followed
        // by 病历.
        tvTitle.setText("添加病历");
        tvTitleRight.setText("删除");
        // Without a record id nothing can be loaded or saved, so the screen closes before any view
        // is set up.
        String id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        medicalId = id;
        diseaseId = getIntent().getStringExtra("diseaseId");
        String name = getIntent().getStringExtra("name");
        ivChooseName.setText(CommonHelper.notNull(name));
        // For a name extra of X, both the choose field shows X and the title reads X病历.
        tvTitle.setText(CommonHelper.notNull(name) + "病历");
        // Underlines the report link and turns on anti-aliasing so the underline renders smoothly.
        tvSeeReport.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSeeReport.getPaint().setAntiAlias(true);//抗锯齿
        initAdditionalRv();
        initSymptomRv();
        // Photos lay out three per row. Nested scrolling is off so the grid scrolls with the
        // surrounding page instead of on its own.
        recyclerViewSymptomPhoto.setLayoutManager(new GridLayoutManager(this,3));
        choosePhotoAdapter = new ChoosePhotoAdapter(this, 9);
        recyclerViewSymptomPhoto.setAdapter(choosePhotoAdapter);
        recyclerViewSymptomPhoto.setNestedScrollingEnabled(false);
        initMedicalInformationRv();
        initTreatMethodRv();
        // Both sections start on their add row. getDataSuccess or a returned result later swaps in
        // the summary container when there is content.
        showAddAssayItems(true);
        showAddTreatExperience(true);
    }

    /**
     * Routes taps inside each treatment row. The method area reopens the method editor with that
     * method's id and name. The assessment button opens a blank assessment for the method. The
     * delete icon asks the presenter to delete the method.
     */
    private void initTreatMethodRv() {
        recyclerViewTreatMethod.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewTreatMethod.addItemDecoration(new DividerItemDecoration(this, R.color.transparent, 2));
        recyclerViewTreatMethod.setNestedScrollingEnabled(false);
        methodAdapter = new TreatMethodAdapter(R.layout.item_medical_treat_method);
        recyclerViewTreatMethod.setAdapter(methodAdapter);
        methodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Id and name are read before branching because the edit and assessment paths both
                // need them; the delete path uses only the id.
                String id = methodAdapter.getItem(position).getId();
                String name = methodAdapter.getItem(position).getTreatmentName();
                if (view.getId() == R.id.ll_method) {
                    //编辑
                    AddTreatMethodActivity.start(AddMedicalActivity.this, diseaseId, medicalId, id,name,REQUEST_CODE_TREAT_METHOD);
                } else if (view.getId() == R.id.tv_assessment) {
                    //显示评估表或新增
                    Intent intent = new Intent(AddMedicalActivity.this, AddTreatMethodAssessmentActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("method_id", id);
                    intent.putExtra("method_name", name);
                    // The result arrives under REQUEST_CODE_ASSESSMENT_METHOD and is merged into
                    // this row by addOrUpdateAssessmentData.
                    startActivityForResult(intent, REQUEST_CODE_ASSESSMENT_METHOD);
                } else if (view.getId() == R.id.iv_delete) {
                    //删除
                    mPresenter.deleteTreatMethod(position,id);
                }
            }
        });
        // Clicks on a nested assessment carry two indexes: the method row (outPosition) and the
        // assessment inside it (innerPosition).
        methodAdapter.setAssessmentClickListener(new TreatMethodAdapter.IAssessmentClickListener() {
            @Override
            public void onClick(int outPosition, int innerPosition, MethodAssessmentEntity model, int tag) {
                // Tag 0 deletes the assessment through the presenter, and deleteAssessmentSuccess
                // later removes innerPosition from that row. Tag 1 opens it for editing.
                if (tag == 0) {
                    //删除评估
                    mPresenter.deleteAssessment(outPosition, innerPosition, model.getId());
                } else if (tag == 1) {
                    // The method's id and name are sent together with the assessment's own id, so
                    // the same assessment screen opens in edit mode.
                    String id = methodAdapter.getItem(outPosition).getId();
                    String name = methodAdapter.getItem(outPosition).getTreatmentName();
                    //编辑评估
                    Intent intent = new Intent(AddMedicalActivity.this, AddTreatMethodAssessmentActivity.class);
                    intent.putExtra("position", outPosition);
                    intent.putExtra("method_id", id);
                    intent.putExtra("method_name", name);
                    intent.putExtra("id", model.getId());
                    startActivityForResult(intent, REQUEST_CODE_ASSESSMENT_METHOD);
                }
            }
        });
    }

    /**
     * A tap on a visit's content reopens the information editor with that visit's id. The delete
     * icon only sends the request; deleteInformationSuccess removes the row at the same position
     * afterwards.
     */
    private void initMedicalInformationRv() {
        recyclerViewMedicalInformation.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewMedicalInformation.addItemDecoration(new DividerItemDecoration(this, R.color.transparent, 1));
        recyclerViewMedicalInformation.setNestedScrollingEnabled(false);
        informationAdapter = new MedicalInformationAdapter(R.layout.item_medical_information);
        recyclerViewMedicalInformation.setAdapter(informationAdapter);
        informationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_content) {
                    Intent intentInformation = new Intent(AddMedicalActivity.this, AddMedicalInformationActivity.class);
                    intentInformation.putExtra("medicalId", medicalId);
                    intentInformation.putExtra("diseaseId", diseaseId);
                    intentInformation.putExtra("id", informationAdapter.getItem(position).getId());
                    startActivityForResult(intentInformation, REQUEST_CODE_INFORMATION);
                } else if (view.getId() == R.id.iv_delete) {
                    mPresenter.deleteInformation(position, informationAdapter.getItem(position).getId());
                }
            }
        });
    }

    /**
     * Additional-information labels run left to right and wrap onto new lines like tags.
     */
    private void initAdditionalRv() {
        FlexboxLayoutManager layoutManagerHave = new FlexboxLayoutManager(this);
        layoutManagerHave.setFlexDirection(FlexDirection.ROW);
        layoutManagerHave.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewAdditional.setLayoutManager(layoutManagerHave);
        additionalAdapter = new FlowLabelAdapter(this, true, false);
        additionalAdapter.setRecItemClick(new RecyclerItemClickListener<SelectedLabel, FlowLabelAdapter.ViewHolder>() {
            @Override
            public void onItemClick(final int position, SelectedLabel model, int tag, FlowLabelAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // position is final so the dialog callback can capture it. The label is fetched
                // from the adapter only when the user confirms, and deleteAdditionalSuccess
                // removes that index later.
                DialogHelper.showDeleteDialog(AddMedicalActivity.this, "确认是否删除？", new DeleteSureDialogListener() {
                    @Override
                    public void onSure() {
                        mPresenter.deleteAdditional(position, additionalAdapter.getDataSource().get(position));
                    }
                });

            }
        });
        recyclerViewAdditional.setAdapter(additionalAdapter);
    }

    /**
     * Symptom labels use the same wrapping flow layout as the additional labels. A tap opens the
     * symptom's detail screen.
     */
    private void initSymptomRv() {
        FlexboxLayoutManager layoutManagerHave = new FlexboxLayoutManager(this);
        layoutManagerHave.setFlexDirection(FlexDirection.ROW);
        layoutManagerHave.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewSymptom.setLayoutManager(layoutManagerHave);
        symptomAdapter = new FlowLabelAdapter(this, false, true);
        symptomAdapter.setRecItemClick(new RecyclerItemClickListener<SelectedLabel, FlowLabelAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, SelectedLabel model, int tag, FlowLabelAdapter.ViewHolder holder) {
                // The detail screen allows editing only while the symptom's isNoMoreTracking value
                // is 0. position is echoed back so a dismissed symptom can be removed locally,
                // without a reload.
                Intent intent = new Intent(AddMedicalActivity.this, SymptomDetailActivity.class);
                intent.putExtra("id", ((MedicalSymptomEntity)model).getId());
                intent.putExtra("canUpdate", ((MedicalSymptomEntity)model).getIsNoMoreTracking() == 0);
                intent.putExtra("position", position);
                intent.putExtra("symptomId", ((MedicalSymptomEntity)model).getSymptomId());
                // The disease name is read from the label and sent as the label's text, not as a
                // separate field.
                intent.putExtra("diseaseName", ivChooseName.getText());
                intent.putExtra("symptomName", ((MedicalSymptomEntity)model).getSymptomName());
                startActivityForResult(intent,REQUEST_CODE_SYMPTOM_DETAIL);
            }
        });
        recyclerViewSymptom.setAdapter(symptomAdapter);
    }

    /**
     * A single ButterKnife handler serves every tappable view. Most branches launch a child
     * screen, and onActivityResult picks up its result under the matching request code.
     */
    @OnClick({R.id.iv_back, R.id.tv_see_report, R.id.tv_add_additional, R.id.tv_add_symptom, R.id.tv_set_price,
            R.id.tv_symptom_date, R.id.tv_set_author, R.id.tv_recovery, R.id.tv_is_diagnose, R.id.tv_diagnose_date,
            R.id.tv_title_right, R.id.tv_commit,R.id.ll_update_history,R.id.ll_add_assay_items,R.id.ll_assay_items_container,
            R.id.ll_add_treat_experience,R.id.ll_treat_experience_container,R.id.ll_add_medical_information,R.id.ll_add_treat_method,
            R.id.iv_choose_name, R.id.iv_class_assay_items, R.id.iv_class_medical_information,
            R.id.iv_class_treat_experience, R.id.iv_class_treat_method})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_see_report:
                Intent reportIntent = new Intent(this, MedicalReportActivity.class);
                // The report is opened for the stored user id and this record's id; no result is
                // expected back.
                reportIntent.putExtra("user_id", SPDataManager.getUserID());
                reportIntent.putExtra("case_id", medicalId);
                startActivity(reportIntent);
                break;
            case R.id.tv_add_additional:
                // The labels already attached are passed along, so the child screen starts from
                // the current set.
                List<SelectedLabel> list = additionalAdapter.getDataSource();
                AddMedicalAdditionalActivity.start(this, REQUEST_CODE_ADDITIONAL, list, medicalId, diseaseId);
                break;
            case R.id.tv_add_symptom:
                List<SelectedLabel> symptomList = symptomAdapter.getDataSource();
                // A null label source is replaced by an empty list, so the symptom screen always
                // receives a list.
                if (symptomList == null) {
                    symptomList = new ArrayList<>();
                }
                AddMedicalSymptomActivity.start(this, REQUEST_CODE_SYMPTOM, symptomList, medicalId, diseaseId);
                break;
            case R.id.tv_set_price:
                // The returned price string is parsed in the REQUEST_CODE_PRICE branch of
                // onActivityResult.
                startActivityForResult(PriceSettingActivity.class, REQUEST_CODE_PRICE);
                break;
            case R.id.tv_symptom_date:
                // The picker is built on first use. Later taps reuse the same instance, including
                // its custom buttons.
                if (symptomDatePicker == null) {
                    initSymptomDatePicker();
                }
                symptomDatePicker.show();
                break;
            case R.id.tv_set_author:
                // The chosen position is stored as caseWhocansee as it stands, and ArrayHelper
                // maps it back to the display text.
                DialogHelper.showCenterDialog(this, ArrayConstant.whoCanSeeArray, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int position) {
                        caseWhocansee = position;
                        tvSetAuthor.setText(ArrayHelper.getWhoCanSee(caseWhocansee));
                    }
                });
                break;
            case R.id.tv_recovery:
                DialogHelper.showCenterDialog(this, ArrayConstant.isRecoveryArray, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int position) {
                        isCure = position;
                        tvRecovery.setText(ArrayHelper.getRecovery(isCure));
                    }
                });
                break;
            case R.id.tv_is_diagnose:
                DialogHelper.showCenterDialog(this, ArrayConstant.isDiagnoseArray, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int position) {
                        // Position 0 reveals the diagnosis date row, and checkData then requires a
                        // date. Any other answer hides the row, and commitData leaves
                        // confirmedTime out.
                        isConfirmed = position;
                        tvIsDiagnose.setText(ArrayHelper.getDiagnose(isConfirmed));
                        llDiagnoseDate.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                    }
                });
                break;
            case R.id.tv_diagnose_date:
                // Both calendars passed are the current moment, so the picker opens on today. The
                // full date string is kept for saving, and only the TimeHelper.getY_M_D form is
                // shown.
                TimePickerHelper.showWithMax(this, "确诊日期", Calendar.getInstance(), Calendar.getInstance(), "yyyy-MM-dd_unit",
                        new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                confirmedTime = TimeUtils.date2String(date);
                                tvDiagnoseDate.setText(TimeHelper.getY_M_D(confirmedTime));
                            }
                        });
                break;
            case R.id.tv_title_right:
                // Deletes the whole record on the server. deleteMedicalSuccess then closes the
                // screen.
                mPresenter.deleteMedical(medicalId);
                break;
            case R.id.tv_commit:
                // Saving starts with validation; nothing is uploaded or sent while a required
                // answer is missing.
                checkData();
                break;
            case R.id.ll_update_history:
                //查看变化历史
                Intent updateIntent = new Intent(this, UpdateSymptomActivity.class);
                updateIntent.putExtra("fromHome",false);
                updateIntent.putExtra("medicalId",medicalId);
                updateIntent.putExtra("medicalName", ivChooseName.getText());
                updateIntent.putExtra("diseaseId",diseaseId);
                startActivityForResult(updateIntent,REQUEST_CODE_SYMPTOM_UPDATE);
                break;
            case R.id.ll_add_assay_items:
            case R.id.ll_assay_items_container:
                // The add row and the filled summary open the same assay screen. That screen
                // receives the disease id under "id", not the record id.
                Intent intent = new Intent(this, AddAssayResultActivity.class);
                intent.putExtra("id",diseaseId);
                intent.putExtra("fromHome", false);
                startActivityForResult(intent, REQUEST_CODE_ASSAY_ITEMS);
                break;
            case R.id.ll_add_treat_experience:
            case R.id.ll_treat_experience_container:
                //添加治疗经验
                Intent treatExperienceIntent = new Intent(this, AddTreatExperienceActivity.class);
                treatExperienceIntent.putExtra("value",treatExperience);
                treatExperienceIntent.putExtra("id",medicalId);
                startActivityForResult(treatExperienceIntent,REQUEST_CODE_TREAT_EXPERIENCE);
                break;
            case R.id.ll_add_medical_information:
                //就医信息
                Intent intentInformation = new Intent(this, AddMedicalInformationActivity.class);
                intentInformation.putExtra("medicalId", medicalId);
                intentInformation.putExtra("diseaseId", diseaseId);
                // An empty id tells the information editor to create a new visit. The row-click
                // path sends the visit's own id instead.
                intentInformation.putExtra("id", "");
                startActivityForResult(intentInformation, REQUEST_CODE_INFORMATION);
                break;
            case R.id.ll_add_treat_method:
                //添加治疗方案
                AddTreatMethodActivity.start(AddMedicalActivity.this, diseaseId, medicalId, "", "", REQUEST_CODE_TREAT_METHOD);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_NAME) {
                ivChooseName.setText(data.getStringExtra("add_medical_result"));
            } else if (requestCode == REQUEST_CODE_ADDITIONAL) {
                // The additional labels are fetched again rather than merged. refreshAdditional
                // then replaces the shown list.
                mPresenter.getMedicalAdditional(medicalId);
            } else if (requestCode == REQUEST_CODE_SYMPTOM) {
                mPresenter.getMedicalSymptom(medicalId);
            } else if (requestCode == REQUEST_CODE_SYMPTOM_DETAIL) {
                // -1 means the detail screen sent no position, so the symptom list is left
                // untouched.
                int position = data.getIntExtra("position",-1);
                if (position != -1) {
                    int update = data.getIntExtra("update",0);
                    //如果传回来是-1，就代表解除症状
                    if(update == -1){
                        symptomAdapter.removeElement(position);
                    }
                }
            }else if (requestCode == REQUEST_CODE_SYMPTOM_UPDATE) {
                mPresenter.getMedicalSymptom(medicalId);
            } else if (requestCode == REQUEST_CODE_PRICE) {
                // The price comes back as a whole-number string. An empty result becomes "0" and
                // shows 免费, while "25" sets casePrice to 25 and shows 25元.
                String price = data.getStringExtra("add_medical_result");
                if (TextUtils.isEmpty(price) || price.length() < 1) {
                    price = "0";
                }
                casePrice = BigDecimal.valueOf(Integer.valueOf(price));
                if (price.equals("0")) {
                    tvSetPrice.setText("免费");
                } else {
                    tvSetPrice.setText(price + "元");
                }
            } else if (requestCode == REQUEST_CODE_INFORMATION) {
                // The visit is rebuilt from the hospital name, date and id extras, then handed to
                // addOrUpdateData instead of reloading the list.
                MedicalInformationEntity informationEntity = new MedicalInformationEntity();
                informationEntity.setHospitalName(data.getStringExtra("hospital_name"));
                informationEntity.setCureTime(data.getStringExtra("date"));
                informationEntity.setId(data.getStringExtra("id"));
                informationAdapter.addOrUpdateData(informationEntity);
            } else if(requestCode == REQUEST_CODE_TREAT_METHOD) {
                //治疗方案
                MedicalMethodEntity methodEntity = new MedicalMethodEntity();
                // The method is rebuilt from its id, name and start and end dates, then handed to
                // addOrUpdateData in the same way as visits.
                methodEntity.setId(data.getStringExtra("id"));
                methodEntity.setTreatmentName(data.getStringExtra("treat_method"));
                methodEntity.setTreatmentStartTime(data.getStringExtra("start_date"));
                methodEntity.setTreatmentEndTime(data.getStringExtra("end_date"));
                methodAdapter.addOrUpdateData(methodEntity);
            } else if (requestCode == REQUEST_CODE_ASSESSMENT_METHOD) {
                //新增或更新评估
                int position = data.getIntExtra("position", 0);
                // The echoed position selects the method row, and a missing extra falls back to
                // row 0. The effects arrive as a Serializable list and are stored as the
                // assessment's purpose list.
                MethodAssessmentEntity assessmentEntity = new MethodAssessmentEntity();
                assessmentEntity.setId(data.getStringExtra("id"));
                assessmentEntity.setPurposeList((List)data.getExtras().getSerializable("effects"));
                assessmentEntity.setEvaluationTime(data.getStringExtra("assessment_date"));
                methodAdapter.addOrUpdateAssessmentData(position, assessmentEntity);
            } else if(requestCode == REQUEST_CODE_ASSAY_ITEMS) {
                // The assay screen returns only a count, under the "itmes" extra, so the date
                // shown is simply today's in yyyy.MM.dd form.
                showAddAssayItems(false);
                tvAssayItemsName.setText("所有病例共" + data.getIntExtra("itmes", 0) + "项化验项目");
                tvAssayItemsDate.setText(TimeUtils.date2String(new Date(),"yyyy.MM.dd"));
            } else if(requestCode == REQUEST_CODE_TREAT_EXPERIENCE) {
                // The text is kept for commitData. Its update time becomes now, in TimeUtils'
                // default format, and is shown through TimeHelper.getYMD.
                showAddTreatExperience(false);
                treatExperience = data.getStringExtra("value");
                tvTreatExperienceName.setText("治疗经验已添加");
                treatExperienceDate = TimeUtils.date2String(new Date());
                tvTreatExperienceDate.setText(TimeHelper.getYMD(treatExperienceDate));
            } else if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
                //选择图片
                List<Uri> pathList = Matisse.obtainResult(data);
                // A null or empty pick uploads nothing. Otherwise each Uri is wrapped in an
                // ImageEntity and the batch is sent to the presenter at once.
                if (pathList != null && pathList.size() > 0) {
                    List<ImageEntity> imageEntityList = new ArrayList<>();
                    for (Uri uri : pathList) {
                        ImageEntity entity = new ImageEntity();
                        entity.setUri(uri);
                        imageEntityList.add(entity);
                    }
                    mPresenter.uploadImage(imageEntityList);
                }
            }
        }
    }

    /**
     * Swaps between the add row and the summary container, so exactly one of the two is visible.
     */
    private void showAddAssayItems(boolean show) {
        llAddAssayItems.setVisibility(show ? View.VISIBLE : View.GONE);
        llAssayItemsContainer.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Does the same swap for the treatment-experience section.
     */
    private void showAddTreatExperience(boolean show) {
        llAddTreatExperience.setVisibility(show ? View.VISIBLE : View.GONE);
        llTreatExperienceContainer.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds a year, month and day picker limited from 1 January 1950 (months count from 0) up to
     * the moment of building. It is attached inside the activity's content view, and its custom
     * layout adds an unknown choice next to finish and cancel.
     */
    private void initSymptomDatePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1950, 0, 1);
        // endDate is the same Calendar object as selectedDate, so the upper bound is the build
        // time and the wheels start there.
        Calendar endDate = selectedDate;
        symptomDatePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The full date string is stored for saving, and only the TimeHelper.getY_M_D form
                // is displayed.
                earliestSymptomTime = TimeUtils.date2String(date);
                tvSymptomDate.setText(TimeHelper.getY_M_D(earliestSymptomTime));
            }
        })
                .setItemVisibleCount(4)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_medical_symptom_date, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout replaces the library's own buttons, so finish, cancel
                        // and unknown must each be wired here.
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvUnknown = v.findViewById(R.id.tv_unknown);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheels' current date to onTimeSelect above;
                                // only after that is the picker closed.
                                symptomDatePicker.returnData();
                                symptomDatePicker.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the picker without touching earliestSymptomTime.
                                symptomDatePicker.dismiss();
                            }
                        });

                        tvUnknown.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stores the same literal that getDataSuccess uses for a missing
                                // date and that commitData checks to omit the field.
                                earliestSymptomTime = "不知道";
                                tvSymptomDate.setText(earliestSymptomTime);
                                symptomDatePicker.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.0f)
                .isCenterLabel(false)
                .setDividerColor(0xffeeeeee)
                .isDialog(false)
                .build();
    }

    @Override
    protected AddMedicalPresenter createPresenter() {
        return new AddMedicalPresenter();
    }

    @Override
    protected void loadData() {
        mPresenter.getMedicalInfo(medicalId);
    }

    @Override
    public void getDataError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void getDataSuccess(MedicalInfoEntity data) {
        oldData = new MedicalInfoEntity();
        oldData.setDiseaseId(data.getDiseaseId());
        //治疗方案和评估
        List<MedicalMethodEntity> methodList = data.getTreatmentList();
        if (methodList != null && methodList.size() > 0) {
            methodAdapter.replaceData(methodList);
        }

        //化验项目
        List<AssayTotalEntity> totalEntityList = data.getAssayList();
        // Only the first summary entry is read. A positive count swaps in the summary with the
        // latest assay time ("" when missing), while a zero count keeps the add row.
        if (totalEntityList != null && totalEntityList.size() > 0) {
            AssayTotalEntity totalEntity = totalEntityList.get(0);
            if (totalEntity.getAllCount() > 0) {
                showAddAssayItems(false);
                tvAssayItemsName.setText("所有病历共" + totalEntity.getAllCount() + "项化验项目");
                String time = totalEntityList.get(0).getMaxAssayTime();
                if (TextUtils.isEmpty(time)) time = "";
                tvAssayItemsDate.setText(time);
            } else {
                showAddAssayItems(true);
            }
        }
        //最早出现症状的时间
        earliestSymptomTime = data.getEarliestSymptomTime();
        oldData.setEarliestSymptomTime(earliestSymptomTime);
        // A value of five characters or fewer, including null and "", counts as no date. It is
        // shown as 不知道, which checkData accepts and commitData omits.
        if ((earliestSymptomTime != null) && (earliestSymptomTime.length() > 5)) {
            tvSymptomDate.setText(TimeHelper.getY_M_D(earliestSymptomTime));
        } else {
            earliestSymptomTime = "不知道";
            tvSymptomDate.setText(earliestSymptomTime);
        }
        //病例定价
        casePrice = data.getCasePrice();
        oldData.setCasePrice(casePrice);
        // Null, zero or negative prices show 免费. Any other price is shown with two decimals, so 25
        // becomes 25.00元.
        if ((casePrice == null) || (casePrice.compareTo(BigDecimal.ZERO) <= 0)) {
            tvSetPrice.setText("免费");
        } else {
            tvSetPrice.setText(casePrice.setScale(2).toString() + "元");
        }
        //谁可以看
        caseWhocansee = data.getCaseWhocansee();
        oldData.setCaseWhocansee(caseWhocansee);
        tvSetAuthor.setText(ArrayHelper.getWhoCanSee(caseWhocansee));
        //是否已经康复
        isCure = data.getIsCure() != null ? data.getIsCure() : -1;
        oldData.setIsCure(isCure);
        tvRecovery.setText(ArrayHelper.getRecovery(isCure));
        //是否确诊
        isConfirmed = data.getIsConfirmed() != null ? data.getIsConfirmed() : -1;
        oldData.setIsConfirmed(isConfirmed);
        tvIsDiagnose.setText(ArrayHelper.getDiagnose(isConfirmed));
        // confirmedTime is read only for a confirmed record, so otherwise it keeps any earlier
        // value. oldData gets the record's date either way.
        if (isConfirmed == 0) {
            llDiagnoseDate.setVisibility(View.VISIBLE);
            //确诊时间
            confirmedTime = data.getConfirmedTime();
            tvDiagnoseDate.setText(TimeHelper.getY_M_D(confirmedTime));
        } else {
            llDiagnoseDate.setVisibility(View.GONE);
        }
        oldData.setConfirmedTime(data.getConfirmedTime());
        //治疗经验
        treatExperience = data.getCureExperienceContent();
        oldData.setCureExperienceContent(treatExperience);
        // An empty experience keeps the add row and leaves treatExperienceDate at its current
        // value, "" on first load, which oldData then receives.
        if (TextUtils.isEmpty(treatExperience) || treatExperience.length() < 1) {
            treatExperience = "";
        } else {
            showAddTreatExperience(false);
            tvTreatExperienceName.setText("治疗经验已添加");
            treatExperienceDate = data.getCureExperienceUpdatetime();
            tvTreatExperienceDate.setText(TimeHelper.getYMD(treatExperienceDate));
        }
        oldData.setCureExperienceUpdatetime(treatExperienceDate);
        //症状
        List<MedicalSymptomEntity> symptomEntityList = data.getSymptomsList();
        // Each entity is added to a SelectedLabel list, the element type FlowLabelAdapter takes.
        if (symptomEntityList != null && symptomEntityList.size() > 0) {
            List<SelectedLabel> symptomList = new ArrayList<>();
            for (MedicalSymptomEntity symptomEntity : symptomEntityList) {
                symptomList.add(symptomEntity);
            }
            symptomAdapter.setData(symptomList);
        }
        //额外信息
        List<MedicalAdditionalEntity> additionalEntityList = data.getInfoAddList();
        if (additionalEntityList != null && additionalEntityList.size() > 0) {
            List<SelectedLabel> additionalList = new ArrayList<>();
            for (MedicalAdditionalEntity additionalEntity : additionalEntityList) {
                additionalList.add(additionalEntity);
            }
            additionalAdapter.setData(additionalList);
        }
        //就医信息
        List<MedicalInformationEntity> informationEntityList = data.getCureInfoList();
        if (informationEntityList != null && informationEntityList.size() > 0) {
            informationAdapter.setNewData(informationEntityList);
        }
        //病历照片
        choosePhotoAdapter.setData(data.getPicPath());
    }

    @Override
    public void deleteAdditionalSuccess(int position, SelectedLabel entity) {
        additionalAdapter.delete(position);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void uploadImageSuccess(FileUploadEntity data) {
        choosePhotoAdapter.addData(data);
    }

    /**
     * A null list leaves the labels already shown unchanged; an empty one clears them.
     */
    @Override
    public void refreshAdditional(List<MedicalAdditionalEntity> data) {
        if (data != null) {
            List<SelectedLabel> additionalList = new ArrayList<>();
            for (MedicalAdditionalEntity additionalEntity : data) {
                additionalList.add(additionalEntity);
            }
            additionalAdapter.setData(additionalList);
        }
    }

    @Override
    public void refreshSymptoms(List<MedicalSymptomEntity> data) {
        if (data != null) {
            List<SelectedLabel> symptomList = new ArrayList<>();
            for (MedicalSymptomEntity symptomEntity : data) {
                symptomList.add(symptomEntity);
            }
            symptomAdapter.setData(symptomList);
        }
    }

    @Override
    public void updateMedicalOtherInfoSuccess(MedicalAddedEntity data) {
        ToastUtils.showShort("更新成功");
        finish();
    }

    @Override
    public void deleteInformationSuccess(int position) {
        informationAdapter.remove(position);
    }

    @Override
    public void deleteTreatMethodSuccess(int position) {
        // Removes the method row at the position sent with the delete request.
        methodAdapter.remove(position);
    }

    @Override
    public void deleteAssessmentSuccess(int outPosition, int innerPosition) {
        methodAdapter.getItem(outPosition).getEvaluationList().remove(innerPosition);
        methodAdapter.notifyItemChanged(outPosition);
    }

    @Override
    public void deleteMedicalSuccess(String medicalId) {
        finish();
    }

    @Override
    public void uploadImageComplete(boolean success) {
        if (success) {
            commitData();
        } else {
            ToastUtils.showShort("图片上传失败，请重试");
        }
    }

    /**
     * Checks in order: symptom date, recovery answer, confirmation answer, and for a confirmed
     * record its date. The first gap shows a toast and stops. For example, isConfirmed 0 with a
     * null confirmedTime passes the first three checks and stops at the last.
     */
    private void checkData() {
        if (TextUtils.isEmpty(earliestSymptomTime) || earliestSymptomTime.length() < 1) {
            ToastUtils.showShort("请选择症状最早出现的时间");
            return;
        }
        if (isCure == -1) {
            ToastUtils.showShort("请选择是否已经痊愈");
            return;
        }
        if (isConfirmed == -1) {
            ToastUtils.showShort("请选择是否确诊");
            return;
        }
        if (isConfirmed == 0 && (TextUtils.isEmpty(confirmedTime) || confirmedTime.length() < 1)) {
            ToastUtils.showShort("请选择确诊日期");
            return;
        }
        uploadImages();
    }

    private void uploadImages() {
        // choosePhotoAdapter is created in initView, so after setup the upload path is taken.
        // commitData runs directly only when the adapter was never built.
        if (choosePhotoAdapter != null) {
            mPresenter.uploadImage(choosePhotoAdapter);
        } else {
            commitData();
        }
    }

    private void commitData() {
        // Builds the save map from the fields. A record with isConfirmed other than 0 and an
        // unknown symptom date sends neither confirmedTime nor earliestSymptomTime. Price,
        // visibility, both answers, experience text and date, and the photo string are always
        // included.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("diseaseId", diseaseId);
        if(!earliestSymptomTime.equals("不知道")) {
            hashMap.put("earliestSymptomTime", earliestSymptomTime);
        }
        hashMap.put("casePrice", casePrice);
        hashMap.put("caseWhocansee", caseWhocansee);
        hashMap.put("isCure", isCure);
        hashMap.put("isConfirmed", isConfirmed);
        if (isConfirmed == 0) {
            hashMap.put("confirmedTime", confirmedTime);
        }
        hashMap.put("cureExperienceContent", treatExperience);
        hashMap.put("cureExperienceUpdatetime", treatExperienceDate);
        // The photo grid supplies all its pictures as the single picPath string.
        hashMap.put("picPath", choosePhotoAdapter.getPictureStr());
        mPresenter.addMedicalOtherInfo(medicalId, hashMap);
    }
}
