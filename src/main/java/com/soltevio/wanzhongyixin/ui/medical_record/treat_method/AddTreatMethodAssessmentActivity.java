/*
 * Lets the user add an assessment of a treatment method, or edit and delete one that already
 * exists. initView reads the launching intent's extras and sets up the views and listeners, then
 * loadData asks the presenter for the stored assessment when an "id" extra is present, or for the
 * treatment method's data otherwise; the matching callback fills the purpose list, the side-effect
 * labels and the frequency/amount choice. Radio-group listeners keep four answer indexes in step
 * with the checked buttons, and commitData sends nothing until all four are answered, then builds
 * one MethodAssessmentEntity for the presenter. A successful save or delete returns RESULT_OK with
 * the id and the caller's position, and closes the screen.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.AssessmentAdapter;
import com.soltevio.wanzhongyixin.adapter.FlowLabelAdapter;
import com.soltevio.wanzhongyixin.adapter.base.RecyclerItemClickListener;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.constants.ArrayConstant;
import com.soltevio.wanzhongyixin.dialog.ALinDeleteBubbleDialog;
import com.soltevio.wanzhongyixin.dialog.data.SingleChooseModel;
import com.soltevio.wanzhongyixin.dialog.listener.DeleteSureDialogListener;
import com.soltevio.wanzhongyixin.dialog.listener.SingleChooseListener;
import com.soltevio.wanzhongyixin.entity.MethodAssessmentEntity;
import com.soltevio.wanzhongyixin.entity.MethodEffectEntity;
import com.soltevio.wanzhongyixin.entity.PurposeAssessmentEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.entity.TreatAmountEntity;
import com.soltevio.wanzhongyixin.entity.TreatMethodEntity;
import com.soltevio.wanzhongyixin.entity.TreatReasonEntity;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CenterSingleChooseCallback;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.helper.TimePickerHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddTreatMethodAssessmentActivity extends MvpBaseActivity<MethodAssessmentPresenter> implements IMethodAssessmentView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    @BindView(R.id.tv_treat_method)
    TextView tvTreatMethod;
    @BindView(R.id.tv_assessment_date)
    TextView tvAssessmentDate;
    @BindView(R.id.recycler_view_assessment)
    RecyclerView recyclerViewAssessment;
    @BindView(R.id.radio_group_effect)
    RadioGroup radioGroupEffect;
    @BindView(R.id.radio_group_comply)
    RadioGroup radioGroupComply;
    @BindView(R.id.radio_group_burden)
    RadioGroup radioGroupBurden;
    @BindView(R.id.radio_group_other)
    RadioGroup radioGroupOther;
    @BindView(R.id.tv_add_effect)
    TextView tvAddEffect;
    @BindView(R.id.recycler_view_effect)
    RecyclerView recyclerViewEffect;
    @BindView(R.id.et_advice)
    EditText etAdvice;
    @BindView(R.id.et_coast_value)
    EditText etCoastValue;
    @BindView(R.id.tv_coast_unit)
    TextView tvCoastUnit;
    @BindView(R.id.tv_frequency_amount)
    TextView tvFrequencyAmount;

    private String methodId = ""; // 治疗方案
    private String methodName = "";// 治疗方案
    /**
     * Empty means a new assessment is being added. When set, it shows the delete menu, makes
     * loadData fetch the stored assessment, is sent as the entity id on commit, and locks the
     * frequency/amount choice.
     */
    private String assessmentId; // 标记用户是否编辑状态
    /**
     * Position in ArrayConstant.costUnitArray, as chosen in the unit dialog or loaded with an
     * edited assessment. It starts at 0.
     */
    private int costUnitIndex = 0; //年月日索引
    /**
     * Empty until one of the two load callbacks fills it; it is passed to AddEffectActivity when
     * labels are added.
     */
    private String treatmentId = "";

    private AssessmentAdapter assessmentAdapter; // 治疗目的 -- 评估适配器
    private FlowLabelAdapter effectAdapter; // 不良影响适配器
    private static final int REQUEST_CODE_EFFECT = 0x0001; // 不良影响请求码

    /**
     * The position of a button id in its array is the answer value that is stored and sent, so the
     * order must match the values the server uses: for example rb_effect_m is 2. The same arrays
     * turn loaded values back into buttons to check.
     */
    private int[] effectIds = {R.id.rb_effect_no, R.id.rb_effect_l, R.id.rb_effect_m, R.id.rb_effect_h};
    private int[] complyIds = {R.id.rb_comply_no, R.id.rb_comply_sometimes, R.id.rb_comply_often, R.id.rb_comply_always};
    private int[] burdenIds = {R.id.rb_burden_no, R.id.rb_burden_small, R.id.rb_burden_big, R.id.rb_burden_bigger};
    private int[] otherIds = {R.id.rb_other_have, R.id.rb_other_no};

    /**
     * -1 means the question is unanswered, and commitData refuses to send while any of these four
     * is still -1. The radio listeners set them to the array position of the checked button.
     */
    private int sideeffectIndex = -1;
    private int isMedicationOntimeIndex = -1;
    private int isBigBurdenIndex = -1;
    private int isGoodInfluenceIndex = -1;
    /**
     * Starts as the current time, so a new assessment saved without opening the picker is dated
     * now. An edited one keeps its loaded date.
     */
    private String assessmentDateStr = TimeUtils.date2String(new Date());

    @Override
    protected Object getLayout() {
        return R.layout.activity_add_treat_method_assessment;
    }

    @Override
    protected void initView() {
        tvTitle.setText("添加评估");
        ivOperate.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.more_white_3_point));

        // The operate (delete) menu is shown only in edit mode, since a new assessment has nothing
        // to delete yet.
        assessmentId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(assessmentId)) {
            ivOperate.setVisibility(View.INVISIBLE);
        } else {
            ivOperate.setVisibility(View.VISIBLE);
        }

        // 获取治疗方案Id以及方案名字
        methodId = getIntent().getStringExtra("method_id");
        methodName = getIntent().getStringExtra("method_name");
        if (!TextUtils.isEmpty(methodName)) {
            tvTreatMethod.setText(methodName);
        }

        // Shows the defaults, unit index 0 and the current time, until an edited assessment is
        // loaded over them.
        tvCoastUnit.setText(ArrayHelper.getCostUnit(costUnitIndex));
        tvAssessmentDate.setText(TimeHelper.getYMD(assessmentDateStr));

        initAssessmentRv();
        initMethodEffectRv();
        // Registers the radio listeners here, so that the check calls made later in
        // getMethodAssessmentSuccess also fill the answer indexes.
        initListener();
    }

    /**
     * Starts with an empty purpose list; getTreatMethodSuccess or getMethodAssessmentSuccess
     * replaces it once data arrives.
     */
    private void initAssessmentRv() {
        List<PurposeAssessmentEntity> list = new ArrayList<>();

        recyclerViewAssessment.setLayoutManager(new LinearLayoutManager(this));
        assessmentAdapter = new AssessmentAdapter(R.layout.item_assessment_layout, list);
        recyclerViewAssessment.setAdapter(assessmentAdapter);
    }

    /**
     * 初始化 方案影响流式标签
     */
    private void initMethodEffectRv() {
        FlexboxLayoutManager layoutManagerHave = new FlexboxLayoutManager(this);
        layoutManagerHave.setFlexDirection(FlexDirection.ROW);
        layoutManagerHave.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewEffect.setLayoutManager(layoutManagerHave);
        effectAdapter = new FlowLabelAdapter(this, true, false);
        // Tapping a label asks for confirmation and only then removes the label at the position
        // captured at tap time.
        effectAdapter.setRecItemClick(new RecyclerItemClickListener<SelectedLabel, FlowLabelAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, SelectedLabel model, int tag, FlowLabelAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                DialogHelper.showDeleteDialog(
                        AddTreatMethodAssessmentActivity.this,
                        "确认是否删除？",
                        new DeleteSureDialogListener() {
                            @Override
                            public void onSure() {
                                effectAdapter.delete(position);
                            }
                        });
            }
        });
        recyclerViewEffect.setAdapter(effectAdapter);
    }

    @OnClick({R.id.iv_back, R.id.iv_operate, R.id.tv_add_effect, R.id.tv_assessment_date, R.id.tv_frequency_amount, R.id.tv_coast_unit, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Delete takes two steps, the bubble menu and then a confirm dialog. The actual
            // removal happens on the server through the presenter, and
            // deleteMethodAssessmentSuccess closes the screen.
            case R.id.iv_operate:
                if (!TextUtils.isEmpty(assessmentId)) {
                    DialogHelper.showTopRightDeleteDialog(
                            this,
                            ivOperate,
                            new ALinDeleteBubbleDialog.OnDeleteListener() {
                                @Override
                                public void onDelete() {
                                    DialogHelper.showDeleteDialog(
                                            AddTreatMethodAssessmentActivity.this,
                                            "确定删除该评估信息吗？",
                                            new DeleteSureDialogListener() {
                                                @Override
                                                public void onSure() {
                                                    mPresenter.deleteMethodAssessment(assessmentId);
                                                }
                                            }
                                    );
                                }
                            }
                    );
                }
                break;
            case R.id.tv_add_effect:
                // Sends the current labels and treatmentId to the label picker; the chosen list
                // comes back through onActivityResult under REQUEST_CODE_EFFECT.
                AddEffectActivity.start(this, REQUEST_CODE_EFFECT, effectAdapter.getDataSource(), treatmentId);
                break;
            case R.id.tv_assessment_date:
                TimePickerHelper.showWithMax(this, "确诊日期", Calendar.getInstance(), Calendar.getInstance(), "yyyy-MM-dd_unit", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked date replaces the stored string, which is both sent on commit
                        // and returned to the caller after a save.
                        assessmentDateStr = TimeUtils.date2String(date);
                        tvAssessmentDate.setText(TimeHelper.getYMD(assessmentDateStr));
                    }
                });
                break;
            case R.id.tv_coast_unit:
                // Hides the keyboard, which may be open for the cost field, before the unit dialog
                // is shown.
                KeyboardUtils.hideSoftInput(this);
                DialogHelper.showCenterDialog(this, ArrayConstant.costUnitArray, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int position) {
                        costUnitIndex = position;
                        tvCoastUnit.setText(ArrayHelper.getCostUnit(position));
                    }
                });
                break;
            case R.id.tv_frequency_amount:
                // The frequency/amount choice can change only while adding, and only after
                // getTreatMethodSuccess has built a non-empty option list; in edit mode it keeps
                // the loaded value.
                if (TextUtils.isEmpty(assessmentId)) {
                    if (treatmentPracticalList != null && treatmentPracticalList.size() > 0) {
                        DialogHelper.showCenterDialog(this, treatmentPracticalList, new SingleChooseListener() {
                            @Override
                            public void onSelect(int position, SingleChooseModel name) {
                                // The cast holds because getTreatMethodSuccess adds only
                                // TreatAmountEntity items to this list.
                                currentTreatmentPracticalId = ((TreatAmountEntity) name).getId();
                                tvFrequencyAmount.setText(name.getShowValue());
                            }
                        });
                    }
                }
                break;
            case R.id.tv_commit:
                commitData();
                break;
        }
    }

    /**
     * The frequency/amount id sent on commit. It stays null when no option was preselected, loaded
     * or chosen. The list holds only the options shown in add mode.
     */
    private String currentTreatmentPracticalId;
    private List<SingleChooseModel> treatmentPracticalList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other codes, or with a cancelled result, leave the labels as they are.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_EFFECT) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                List<SelectedLabel> haveList = (List<SelectedLabel>) bundle.getSerializable("have");
                // A result without the "have" list clears all labels instead of keeping the old
                // ones.
                if (haveList == null) {
                    haveList = new ArrayList<>();
                }

                effectAdapter.setData(haveList);
            }
        }
    }

    @Override
    protected MethodAssessmentPresenter createPresenter() {
        return new MethodAssessmentPresenter();
    }

    @Override
    protected void loadData() {
        // Edit mode loads the saved assessment; add mode loads the treatment method so that its
        // purposes, frequency/amount options and default side effects can be offered.
        if (!TextUtils.isEmpty(assessmentId) && assessmentId.length() > 0) {
            mPresenter.getMethodAssessment(assessmentId);
        } else {
            mPresenter.getTreatMethodInfo(methodId);
        }
    }

    /**
     * 编辑时获取的接口
     */
    @Override
    public void getMethodAssessmentSuccess(MethodAssessmentEntity data) {
        if (data != null) {
            treatmentId = data.getTreatmentId();
            tvTreatMethod.setText(data.getTreatmentName());
            assessmentDateStr = data.getEvaluationTime();
            tvAssessmentDate.setText(TimeHelper.getYMD(data.getEvaluationTime()));

            List<PurposeAssessmentEntity> list = data.getPurposeList();
            if (list == null) {
                list = new ArrayList<>();
            }
            assessmentAdapter.setNewData(list);

            // Each loaded value is used directly as a position in the matching id array, so
            // sideeffect, isMedicationOntime and isBigBurden must be 0–3 and isGoodInfluence 0–1.
            // check fires the listeners from initListener, which copy the values back into the
            // answer indexes.
            radioGroupEffect.check(effectIds[data.getSideeffect()]);
            radioGroupComply.check(complyIds[data.getIsMedicationOntime()]);
            radioGroupBurden.check(burdenIds[data.getIsBigBurden()]);
            radioGroupOther.check(otherIds[data.getIsGoodInfluence()]);

            etAdvice.setText(data.getEvaluationSuggestion());
            // String concatenation turns the stored cost into text for the field.
            etCoastValue.setText(data.getEvaluationCost() + "");
            // Keeping the loaded unit index means a commit without opening the unit dialog sends
            // the same unit back.
            costUnitIndex = data.getCostTime();
            tvCoastUnit.setText(ArrayHelper.getCostUnit(data.getCostTime()));

            List<MethodEffectEntity> entityList = data.getSideEffectList();
            if (entityList == null) {
                entityList = new ArrayList<>();
            }
            List<SelectedLabel> labelList = new ArrayList<>();
            // Copies item by item because a List<MethodEffectEntity> cannot be passed where a
            // List<SelectedLabel> is expected, even though each entity is a SelectedLabel.
            for (MethodEffectEntity entity : entityList) {
                labelList.add(entity);
            }
            effectAdapter.setData(labelList);

            // Only a present entity sets the id and text; otherwise the id stays null and is sent
            // as null.
            TreatAmountEntity amountEntity = data.getTreatmentPractical();
            if (amountEntity != null) {
                currentTreatmentPracticalId = amountEntity.getId();
                tvFrequencyAmount.setText(amountEntity.getShowValue());
            }
        }
    }

    /**
     * 添加时返回的结果
     */
    @Override
    public void getTreatMethodSuccess(TreatMethodEntity data) {
        // The result is used without a null check, so this callback expects a non-null entity.
        treatmentId = data.getTreatmentId();
        List<TreatAmountEntity> amountList = data.getTreatmentPracticalList();
        if (amountList != null && amountList.size() > 0) {
            treatmentPracticalList = new ArrayList<>();
            for (TreatAmountEntity amountEntity : amountList) {
                // Keeps only amounts with type 0 and a begin date. For example, of three entries
                // (type 0 with a date, type 0 without a date, type 1) only the first becomes an
                // option.
                if (amountEntity.getType() == 0 && !TextUtils.isEmpty(amountEntity.getBeginDate())) {
                    treatmentPracticalList.add(amountEntity);
                }
            }
        }
        // The first kept option is preselected, so a commit without opening the chooser still
        // sends a frequency/amount id. If the filter kept nothing, the list is empty and the id
        // stays null.
        if (treatmentPracticalList != null && treatmentPracticalList.size() > 0) {
            currentTreatmentPracticalId = ((TreatAmountEntity) treatmentPracticalList.get(0)).getId();
            tvFrequencyAmount.setText(treatmentPracticalList.get(0).getShowValue());
        }

        List<TreatReasonEntity> reasonEntityList = data.getTreatmentPurposeList();
        if (reasonEntityList != null && reasonEntityList.size() > 0) {
            List<PurposeAssessmentEntity> list = new ArrayList<>();
            for (TreatReasonEntity treatReasonEntity : reasonEntityList) {
                // Each purpose becomes an assessment row that carries only its name and purpose
                // id; the rest of the row is left to the adapter.
                PurposeAssessmentEntity assessmentEntity = new PurposeAssessmentEntity();
                assessmentEntity.setPurposeName(treatReasonEntity.getPurposeName());
                assessmentEntity.setTreatmentPurposeId(treatReasonEntity.getPurposeId());
                list.add(assessmentEntity);
            }
            assessmentAdapter.setNewData(list);
        }

        List<MethodEffectEntity> effectList = data.getSideEffectList();
        if (effectList != null && effectList.size() > 0) {
            List<SelectedLabel> labelList = new ArrayList<>();
            for (MethodEffectEntity effectEntity : effectList) {
                labelList.add(effectEntity);
            }
            effectAdapter.setData(labelList);
        }
    }

    /**
     * 添加评估成功
     */
    @Override
    public void addAssessmentDataSuccess(String data) {
        // The caller gets the new id, the assessment date, its own "position" extra echoed back (0
        // if it sent none) and the purpose rows under the "effects" key.
        List<PurposeAssessmentEntity> assessmentList = assessmentAdapter.getData();
        Bundle bundle = new Bundle();
        bundle.putSerializable("effects", (Serializable) assessmentList);
        Intent intent = new Intent();
        intent.putExtra("id", data);
        intent.putExtra("assessment_date", assessmentDateStr);
        intent.putExtra("position", getIntent().getIntExtra("position", 0));
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void deleteMethodAssessmentSuccess(String data) {
        // Returns the same "id" and "position" extras as a save but no date or purpose list, with
        // the same RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("id", data);
        intent.putExtra("position", getIntent().getIntExtra("position", 0));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void commitData() {
        // The questions are checked in screen order, and only the first unanswered one is reported
        // before returning.
        if (sideeffectIndex == -1) {
            ToastUtils.showShort("请评估该方法整体的副作用");
            return;
        }
        if (isMedicationOntimeIndex == -1) {
            ToastUtils.showShort("你是否按照上述用量和频率使用该治疗方法？");
            return;
        }

        if (isBigBurdenIndex == -1) {
            ToastUtils.showShort("该治疗方法对你的经济负担大吗？");
            return;
        }

        if (isGoodInfluenceIndex == -1) {
            ToastUtils.showShort("该治疗方法对你有其他积极影响吗？");
            return;
        }

        MethodAssessmentEntity assessmentEntity = new MethodAssessmentEntity();
        // The entity carries an id only in edit mode; a new assessment is sent without one.
        if (CommonHelper.isNotEmpty(assessmentId)) {
            assessmentEntity.setId(assessmentId);
        }
        assessmentEntity.setTreatmentInfoId(methodId); // 治疗方案Id
        assessmentEntity.setEvaluationTime(assessmentDateStr);
        assessmentEntity.setSideeffect(sideeffectIndex);
        assessmentEntity.setIsMedicationOntime(isMedicationOntimeIndex);
        assessmentEntity.setIsBigBurden(isBigBurdenIndex);
        assessmentEntity.setIsGoodInfluence(isGoodInfluenceIndex);
        assessmentEntity.setTreatmentPracticalId(currentTreatmentPracticalId);

        List<PurposeAssessmentEntity> assessmentList = assessmentAdapter.getData();
        if (assessmentList != null) {
            assessmentEntity.setPurposeList(assessmentList);
        } else {
            assessmentEntity.setPurposeList(new ArrayList<>());
        }

        // Every label in the adapter must be a MethodEffectEntity, because the loop below casts
        // each one; labels of another SelectedLabel type would throw a ClassCastException.
        List<SelectedLabel> effectList = effectAdapter.getDataSource();
        List<MethodEffectEntity> list = new ArrayList<>();
        if (effectList == null) {
            effectList = new ArrayList<>();
        }
        for (SelectedLabel label : effectList) {
            list.add((MethodEffectEntity) label);
        }
        assessmentEntity.setSideEffectList(list);

        String suggestion = etAdvice.getText().toString().trim();
        // Blank or whitespace-only advice is not set on the entity at all.
        if (!TextUtils.isEmpty(suggestion) && suggestion.length() > 0) {
            assessmentEntity.setEvaluationSuggestion(suggestion);
        }

        // The cost is sent only when the field has text, and its unit index is sent with it. The
        // text must parse as an int: anything else, such as 3000000000, is reported to the user
        // and nothing is sent.
        String coastValue = etCoastValue.getText().toString().trim();
        if (!TextUtils.isEmpty(coastValue) && coastValue.length() > 0) {
            try {
                assessmentEntity.setEvaluationCost(Integer.valueOf(coastValue));
            } catch (NumberFormatException e) {
                ToastUtils.showShort("请输入正确的费用");
                return;
            }
            assessmentEntity.setCostTime(costUnitIndex);
        }

        mPresenter.addAssessmentData(assessmentEntity);
    }

    /**
     * 在数组中查找指定元素，并返回查找的下标
     */
    private int getIndex(int[] ids, int id) {
        // Returns the array position of the checked button id, for example 3 for rb_comply_always
        // in complyIds. An id not in the array, such as -1 from a cleared group, gives 0.
        int len = ids.length;
        for (int i = 0; i < len; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        return 0;
    }

    private void initListener() {
        // Each of the four groups writes only its own answer index, so the order in which the user
        // answers does not matter.
        radioGroupEffect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                sideeffectIndex = AddTreatMethodAssessmentActivity.this.getIndex(effectIds, i);
            }
        });
        radioGroupComply.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                isMedicationOntimeIndex = AddTreatMethodAssessmentActivity.this.getIndex(complyIds, i);
            }
        });
        radioGroupBurden.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                isBigBurdenIndex = AddTreatMethodAssessmentActivity.this.getIndex(burdenIds, i);
            }
        });
        radioGroupOther.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                isGoodInfluenceIndex = AddTreatMethodAssessmentActivity.this.getIndex(otherIds, i);
            }
        });
    }
}
