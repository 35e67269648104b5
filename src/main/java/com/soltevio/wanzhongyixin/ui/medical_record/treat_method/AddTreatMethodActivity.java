/*
 * Runs a form screen that creates a treatment-method record for a medical case, or edits and
 * deletes an existing one when a record id arrives in the intent. Each field is filled by a
 * sub-screen opened for a result or by a dialog. onActivityResult turns each returned pick into an
 * adapter row or label, and amount rows are re-sorted by date after each change. Saving runs
 * checkData, then the photo upload, then saveTreatMethod, which reads the adapters, the date
 * fields and the visibility of the optional sections into a TreatMethodEntity for the presenter.
 * In edit mode loadData fetches the record and getTreatMethodSuccess fills the form. The success
 * callbacks return RESULT_OK to the caller and close the screen.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.AmountAdapter;
import com.soltevio.wanzhongyixin.adapter.ChoosePhotoAdapter;
import com.soltevio.wanzhongyixin.adapter.FlowLabelAdapter;
import com.soltevio.wanzhongyixin.adapter.base.RecyclerItemClickListener;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.constants.ArrayConstant;
import com.soltevio.wanzhongyixin.dialog.ALinDeleteBubbleDialog;
import com.soltevio.wanzhongyixin.dialog.listener.DeleteSureDialogListener;
import com.soltevio.wanzhongyixin.entity.MethodEffectEntity;
import com.soltevio.wanzhongyixin.entity.NewTreatMethodEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.entity.TreatAmountEntity;
import com.soltevio.wanzhongyixin.entity.TreatMethodEntity;
import com.soltevio.wanzhongyixin.entity.TreatReasonEntity;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CenterSingleChooseCallback;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.helper.TimePickerHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * ================================================
 * 添加治疗方法
 * ================================================
 */
public class AddTreatMethodActivity extends MvpBaseActivity<AddTreatMethodPresenter> implements IAddTreatMethodView {
    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    @BindView(R.id.tv_treat_method)
    TextView tvTreatMethod;
    @BindView(R.id.recycler_view_treat_reason)
    RecyclerView recyclerViewTreatReason;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.recycler_view_amount)
    RecyclerView recyclerViewAmount;
    @BindView(R.id.tv_is_use_this)
    TextView tvIsUseThis;
    @BindView(R.id.ll_not_this_container)
    LinearLayout llNotThisContainer;
    @BindView(R.id.ll_other_container)
    LinearLayout llOtherContainer;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_stop_reason)
    TextView tvStopReason;
    @BindView(R.id.et_other_reason)
    EditText etOtherReason;
    @BindView(R.id.recycler_view_effect)
    RecyclerView recyclerViewEffect;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_is_other_method)
    TextView tvIsOtherMethod;
    @BindView(R.id.ll_other_method_container)
    LinearLayout llOtherMethodContainer;
    @BindView(R.id.recycler_view_new_method)
    RecyclerView recyclerViewNewMethod;
    @BindView(R.id.recycler_view_related_photo)
    RecyclerView recyclerViewRelatedPhoto;

    /**
     * onActivityResult uses these codes to route each sub-screen's result. The two amount codes
     * also trigger the removal of the row at amountPosition when an existing row was being edited.
     */
    private static final int REQUEST_CODE_AIM = 1;
    private static final int REQUEST_CODE_METHOD = 2;
    private static final int REQUEST_CODE_NEW_METHOD = 3;
    private static final int REQUEST_CODE_AMOUNT_START = 4;
    private static final int REQUEST_CODE_AMOUNT_END = 5;
    private static final int REQUEST_CODE_EFFECT = 6;
    /**
     * Aim, effect and new-method labels each use their own FlowLabelAdapter. The amount adapter
     * holds the dated frequency and stop rows that are submitted as the practical list.
     */
    private FlowLabelAdapter aimAdapter;
    private AmountAdapter amountAdapter;
    private FlowLabelAdapter effectAdapter;
    private FlowLabelAdapter newMethodAdapter;
    private ChoosePhotoAdapter choosePhotoAdapter;

    /**
     * The case id is required by initView and is sent as caseId when saving.
     */
    private String medicalId = "";
    private String diseaseId = "";
    //治疗方法id
    private String treatMethodId = "";
    /**
     * Stored as TimeUtils.date2String output and parsed back with TimeUtils.string2Date when they
     * bound the date pickers. An empty value means not chosen yet.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Only getTreatMethodSuccess sets this, so it stays empty in add mode when it is handed to the
     * effect screen.
     */
    private String treatmentId = "";
    /**
     * Position chosen in the stop-reason dialog, or taken from the loaded record. It stays -1
     * until one is picked and is saved as the stop reason.
     */
    private int stopReasonIndex = -1;
    /**
     * The amount row whose editor is open, replaced by its result; -1 when a row is being added.
     */
    private int amountPosition = -1;
    /**
     * A non-empty value puts the screen in edit mode. It is sent as the record id on save and used
     * for fetch and delete.
     */
    private String id;
    private boolean isAdd = true;

    /**
     * The extra keys written here are the ones initView reads. The caller gets the save or delete
     * result back under requestCode.
     */
    public static void start(Activity activity, String diseaseId, String medicalId, String id, String name, int requestCode) {
        Intent intent = new Intent(activity, AddTreatMethodActivity.class);
        intent.putExtra("medicalId", medicalId);
        intent.putExtra("diseaseId", diseaseId);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_add_treat_method;
    }

    @Override
    protected void initView() {
        // The two case ids are checked before any list is set up, and finish plus return leaves
        // the rest of the view uninitialised.
        tvTitle.setText("添加治疗方法");
        ivOperate.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.more_white_3_point));
        medicalId = getIntent().getStringExtra("medicalId");
        diseaseId = getIntent().getStringExtra("diseaseId");
        if (TextUtils.isEmpty(medicalId) || TextUtils.isEmpty(diseaseId)) {
            ToastUtils.showShort("程序出错");
            finish();
            return;
        }
        id = getIntent().getStringExtra("id");
        // A null or empty id means add mode. The delete menu button is hidden with INVISIBLE so it
        // keeps its place in the title bar.
        if (TextUtils.isEmpty(id) || id.length() < 1) {
            isAdd = true;
            ivOperate.setVisibility(View.INVISIBLE);
        } else {
            isAdd = false;
            ivOperate.setVisibility(View.VISIBLE);
        }
        String name = getIntent().getStringExtra("name");
        // A missing name is replaced with "" so the method field starts blank.
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        tvTreatMethod.setText(name);
        initTreatAimRv();
        initAmountRv();
        initEffectRv();
        initNewTreatMethodRv();
        // Photos show in a three-column grid. Nested scrolling is turned off so the grid scrolls
        // along with the page instead of on its own.
        recyclerViewRelatedPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        choosePhotoAdapter = new ChoosePhotoAdapter(this);
        recyclerViewRelatedPhoto.setAdapter(choosePhotoAdapter);
        recyclerViewRelatedPhoto.setNestedScrollingEnabled(false);
    }

    /**
     * Tapping an amount row reopens the editor for that row's type, prefilled with the row's
     * values and bounded by the current start and end dates. Type 1 rows are stop rows and open
     * AddEndTimeActivity; type 0 rows are dosage rows and open TreatMethodAmountActivity.
     */
    private void initAmountRv() {
        recyclerViewAmount.setLayoutManager(new LinearLayoutManager(this));
        amountAdapter = new AmountAdapter(R.layout.item_amount_layout, new ArrayList<>());
        amountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("start_time", startTime);
                intent.putExtra("stop_time", endTime);
                TreatAmountEntity entity = amountAdapter.getItem(position);
                // Recorded before launching, so the result handler removes this row and then
                // inserts the edited copy.
                amountPosition = position;
                if (entity.getType() == 1) {
                    //结束时间
                    intent.setClass(AddTreatMethodActivity.this, AddEndTimeActivity.class);
                    intent.putExtra("time", entity.getEndDate());
                    intent.putExtra("reasonIndex", entity.getStopReason());
                    intent.putExtra("otherReason", entity.getStopOtherReason());
                    startActivityForResult(intent, REQUEST_CODE_AMOUNT_END);
                } else if (entity.getType() == 0) {
                    intent.setClass(AddTreatMethodActivity.this, TreatMethodAmountActivity.class);
                    intent.putExtra("time", entity.getBeginDate());
                    intent.putExtra("frequency", entity.getPractical());
                    intent.putExtra("value", entity.getQuantities());
                    intent.putExtra("unitIndex", entity.getUnit());
                    intent.putExtra("otherUnit", entity.getOtherUnit());
                    startActivityForResult(intent, REQUEST_CODE_AMOUNT_START);
                }
            }
        });
        recyclerViewAmount.setAdapter(amountAdapter);
    }

    /**
     * Purpose labels wrap left-aligned across rows. Tapping a label asks for confirmation and then
     * deletes the label at the position captured at tap time.
     */
    private void initTreatAimRv() {
        FlexboxLayoutManager layoutManagerHave = new FlexboxLayoutManager(this);
        layoutManagerHave.setFlexDirection(FlexDirection.ROW);
        layoutManagerHave.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewTreatReason.setLayoutManager(layoutManagerHave);
        aimAdapter = new FlowLabelAdapter(this, true, false);
        aimAdapter.setRecItemClick(new RecyclerItemClickListener<SelectedLabel, FlowLabelAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, SelectedLabel model, int tag, FlowLabelAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                DialogHelper.showDeleteDialog(AddTreatMethodActivity.this, "确认是否删除？", new DeleteSureDialogListener() {
                    @Override
                    public void onSure() {
                        aimAdapter.delete(position);
                    }
                });
            }
        });
        recyclerViewTreatReason.setAdapter(aimAdapter);
    }

    /**
     * Side-effect labels use the same wrapping layout and the same confirm-then-delete behaviour
     * as the purpose labels.
     */
    private void initEffectRv() {
        FlexboxLayoutManager layoutManagerHave = new FlexboxLayoutManager(this);
        layoutManagerHave.setFlexDirection(FlexDirection.ROW);
        layoutManagerHave.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewEffect.setLayoutManager(layoutManagerHave);
        effectAdapter = new FlowLabelAdapter(this, true, false);
        effectAdapter.setRecItemClick(new RecyclerItemClickListener<SelectedLabel, FlowLabelAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, SelectedLabel model, int tag, FlowLabelAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                DialogHelper.showDeleteDialog(AddTreatMethodActivity.this, "确认是否删除？", new DeleteSureDialogListener() {
                    @Override
                    public void onSure() {
                        effectAdapter.delete(position);
                    }
                });
            }
        });
        recyclerViewEffect.setAdapter(effectAdapter);
    }

    /**
     * Labels for replacement methods, filled from NewTreatMethodNameActivity results. Only the
     * first label is submitted when saving.
     */
    private void initNewTreatMethodRv() {
        FlexboxLayoutManager layoutManagerHave = new FlexboxLayoutManager(this);
        layoutManagerHave.setFlexDirection(FlexDirection.ROW);
        layoutManagerHave.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewNewMethod.setLayoutManager(layoutManagerHave);
        newMethodAdapter = new FlowLabelAdapter(this, true, false);
        newMethodAdapter.setRecItemClick(new RecyclerItemClickListener<SelectedLabel, FlowLabelAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, SelectedLabel model, int tag, FlowLabelAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                DialogHelper.showDeleteDialog(AddTreatMethodActivity.this, "确认是否删除？", new DeleteSureDialogListener() {
                    @Override
                    public void onSure() {
                        newMethodAdapter.delete(position);
                    }
                });
            }
        });
        recyclerViewNewMethod.setAdapter(newMethodAdapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_treat_method, R.id.tv_add_other_method,
            R.id.tv_add_treat_reason, R.id.tv_start_time, R.id.tv_add_amount, R.id.tv_is_use_this,
            R.id.tv_end_time, R.id.tv_stop_reason, R.id.tv_save_btn, R.id.tv_add_stop_time,
            R.id.tv_add_effect, R.id.iv_operate, R.id.tv_is_other_method})
    public void onViewClicked(View view) {
        // Dispatches each bound view's click to a dialog, a date picker or a sub-screen opened for
        // a result.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_operate:
                // Delete is offered only in edit mode. The user goes through the bubble menu and
                // then a confirm dialog before the presenter is asked to delete the record by id.
                if (!isAdd) {
                    DialogHelper.showTopRightDeleteDialog(this, ivOperate, new ALinDeleteBubbleDialog.OnDeleteListener() {
                        @Override
                        public void onDelete() {
                            DialogHelper.showDeleteDialog(AddTreatMethodActivity.this, "确定删除该治疗方法吗？", new DeleteSureDialogListener() {
                                @Override
                                public void onSure() {
                                    mPresenter.deleteTreatMethod(id);
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.tv_is_other_method:
                //是否更换到了其他治疗方法
                DialogHelper.showCenterDialog(this, ArrayConstant.yesOrNoArray, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int position) {
                        tvIsOtherMethod.setText(ArrayHelper.getYesOrNo(position));
                        llOtherMethodContainer.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                    }
                });
                break;
            case R.id.tv_is_use_this:
                // Choosing position 1 reveals the stop fields. checkData and saveTreatMethod both
                // treat llNotThisContainer being visible as "treatment stopped", so the choice is
                // stored only as visibility.
                DialogHelper.showCenterDialog(this, ArrayConstant.isUseThisMethodArray, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int position) {
                        tvIsUseThis.setText(ArrayHelper.getIsUseThisMethod(position));
                        llNotThisContainer.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                        llOtherContainer.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                    }
                });
                break;
            case R.id.tv_save_btn:
                checkData();
                break;
            case R.id.tv_add_amount:
                // The amount editor receives the start date as its bound, so a start date must
                // exist before rows can be added.
                if (TextUtils.isEmpty(startTime)) {
                    ToastUtils.showShort("请先选择治疗开始时间");
                    return;
                }
                Intent intent = new Intent(this, TreatMethodAmountActivity.class);
                intent.putExtra("start_time", startTime);
                intent.putExtra("stop_time", endTime);
                // Reset to -1 so the result is appended as a new row and no existing row is
                // replaced.
                amountPosition = -1;
                startActivityForResult(intent, REQUEST_CODE_AMOUNT_START);
                break;
            case R.id.tv_end_time:
                // The end date's lower bound is the date of the last amount row: its end date if
                // it is a stop row, otherwise its begin date. At least one row must exist.
                Calendar startC = Calendar.getInstance();
                List<TreatAmountEntity> listS = amountAdapter.getData();
                if (listS != null && listS.size() > 0) {
                    String end;
                    if (listS.get(listS.size() - 1).getType() == 1) {
                        end = listS.get(listS.size() - 1).getEndDate();
                    } else {
                        end = listS.get(listS.size() - 1).getBeginDate();
                    }
                    startC.setTime(TimeUtils.string2Date(end));
                } else {
                    ToastUtils.showShort("请先添加频率用量");
                    return;
                }
                // The picker opens on the end date chosen earlier, or on now when none has been
                // chosen.
                Calendar selectedEndC = Calendar.getInstance();
                if (!TextUtils.isEmpty(endTime)) {
                    selectedEndC.setTime(TimeUtils.string2Date(endTime));
                }
                // If that initial value falls before the lower bound, the bound is lowered to it
                // so the picker can show it. For example, with the last row on day 10 and a saved
                // end on day 1, the range starts at day 1.
                if (selectedEndC.getTimeInMillis() < startC.getTimeInMillis()) {
                    startC = selectedEndC;
                }
                // The upper bound is the current time, so a future end date cannot be picked.
                TimePickerHelper.show(this, "结束日期", selectedEndC, startC, Calendar.getInstance(), "yyyy-MM-dd_unit", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The full formatted string is kept for saving, while the text view shows
                        // only the year-month-day part.
                        endTime = TimeUtils.date2String(date);
                        tvEndTime.setText(TimeHelper.getY_M_D(endTime));
                    }
                });
                break;
            case R.id.tv_stop_reason:
                DialogHelper.showCenterDialog(this, ArrayConstant.stopTreatReason, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int position) {
                        // Choosing the option whose label is "其他" shows the free-text reason
                        // field. Any other choice hides it.
                        stopReasonIndex = position;
                        tvStopReason.setText(ArrayHelper.getStopTreatReason(position));
                        if (ArrayHelper.getStopTreatReason(position).equals("其他")) {
                            etOtherReason.setVisibility(View.VISIBLE);
                        } else {
                            etOtherReason.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.tv_add_effect:
                // The current effect labels are handed over, and the REQUEST_CODE_EFFECT result
                // replaces them all at once.
                AddEffectActivity.start(this, REQUEST_CODE_EFFECT, effectAdapter.getDataSource(), treatmentId);
                break;
            case R.id.tv_add_treat_reason:
                // The current purpose labels are handed over, and the REQUEST_CODE_AIM result
                // replaces them all at once.
                AddTreatReasonActivity.start(this, REQUEST_CODE_AIM, aimAdapter.getDataSource(), diseaseId);
                break;
            case R.id.tv_start_time:
                // The start date has no lower bound. Its upper bound is the date of the first
                // amount row (its end date if it is an end row), or now when there are no rows.
                Calendar endC = Calendar.getInstance();
                List<TreatAmountEntity> list = amountAdapter.getData();
                if (list != null && list.size() > 0) {
                    TreatAmountEntity firstRow = list.get(0);
                    endC.setTime(TimeUtils.string2Date(firstRow.getType() == 1 ? firstRow.getEndDate() : firstRow.getBeginDate()));
                }
                // The picker opens on the current start date, or on now, pulled back to the upper
                // bound if it lies beyond it. That keeps the initial value inside the allowed
                // range.
                Calendar selectedC = Calendar.getInstance();
                if (!TextUtils.isEmpty(startTime)) {
                    selectedC.setTime(TimeUtils.string2Date(startTime));
                }
                if (selectedC.getTimeInMillis() > endC.getTimeInMillis()) {
                    selectedC = endC;
                }
                // A null lower bound leaves earlier dates open.
                TimePickerHelper.show(this, "开始日期", selectedC, null, endC, "yyyy-MM-dd_unit", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only the display and the field change here. Existing amount rows are not
                        // checked again against the new start date.
                        startTime = TimeUtils.date2String(date);
                        tvStartTime.setText(TimeHelper.getY_M_D(startTime));
                    }
                });
                break;
            case R.id.tv_treat_method:
                // The result under REQUEST_CODE_METHOD sets both the shown name and treatMethodId.
                Intent intentM = new Intent(this, TreatMethodNameActivity.class);
                intentM.putExtra("id", diseaseId);
                startActivityForResult(intentM, REQUEST_CODE_METHOD);
                break;
            case R.id.tv_add_other_method:
                // Each result adds one more NewTreatMethodEntity label rather than replacing the
                // earlier ones.
                Intent methodIntent = new Intent(this, NewTreatMethodNameActivity.class);
                methodIntent.putExtra("id", diseaseId);
                startActivityForResult(methodIntent, REQUEST_CODE_NEW_METHOD);
                break;
            // The stop-time screen is bounded from the date of the first amount row, so at
            // least one row is required.
            case R.id.tv_add_stop_time:
                List<TreatAmountEntity> amountList = amountAdapter.getData();
                if (amountList != null && amountList.size() > 0) {
                    Intent intentEndTime = new Intent(this, AddEndTimeActivity.class);
                    TreatAmountEntity firstRow = amountList.get(0);
                    // The first row's date is passed as the stop screen's start bound, using the
                    // end date for a stop row and the begin date for a dosage row.
                    intentEndTime.putExtra("start_time", firstRow.getType() == 1 ? firstRow.getEndDate() : firstRow.getBeginDate());
                    intentEndTime.putExtra("stop_time", endTime);
                    // Reset to -1 so the new stop row is added and no existing row is replaced.
                    amountPosition = -1;
                    startActivityForResult(intentEndTime, REQUEST_CODE_AMOUNT_END);
                } else {
                    ToastUtils.showShort("请先添加一个用法用量");
                    return;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled sub-screens leave the form untouched.
        if (resultCode == RESULT_OK) {
            // Editing an amount row works as remove-then-add. The old row goes first, then the new
            // row is appended and refreshAmount puts it back into date order.
            if ((requestCode == REQUEST_CODE_AMOUNT_START || requestCode == REQUEST_CODE_AMOUNT_END) && amountPosition != -1) {
                amountAdapter.remove(amountPosition);
            }
            if (requestCode == REQUEST_CODE_METHOD) {
                tvTreatMethod.setText(data.getStringExtra("name"));
                treatMethodId = data.getStringExtra("id");
            } else if (requestCode == REQUEST_CODE_AIM) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The unchecked cast expects a serialized list of labels under "have". A
                    // missing list clears the labels rather than keeping the old ones.
                    List<SelectedLabel> haveList = (List<SelectedLabel>) bundle.getSerializable("have");
                    if (haveList == null) {
                        haveList = new ArrayList<>();
                    }
                    aimAdapter.setData(haveList);
                }
            } else if (requestCode == REQUEST_CODE_EFFECT) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    List<SelectedLabel> haveList = (List<SelectedLabel>) bundle.getSerializable("have");
                    if (haveList == null) {
                        haveList = new ArrayList<>();
                    }
                    effectAdapter.setData(haveList);
                }
            } else if (requestCode == REQUEST_CODE_AMOUNT_START) {
                // Quantity, unit index and custom unit are read only when have_amount is true.
                // Otherwise the row keeps "", 0 and "".
                String sTime = data.getStringExtra("start_time");
                String frequency = data.getStringExtra("frequency");
                String value = "";
                int unit = 0;
                String otherUnit = "";
                boolean haveAmount = data.getBooleanExtra("have_amount", false);
                if (haveAmount) {
                    value = data.getStringExtra("value");
                    unit = data.getIntExtra("unit", 0);
                    otherUnit = data.getStringExtra("other_unit");
                }
                TreatAmountEntity amountEntity = new TreatAmountEntity();
                amountEntity.setBeginDate(sTime);
                amountEntity.setEndDate("");
                // The frequency comes back as text and is stored as its index through
                // ArrayHelper.getFrequencyIndex.
                amountEntity.setPractical(ArrayHelper.getFrequencyIndex(frequency));
                amountEntity.setQuantities(value);
                amountEntity.setUnit(unit);
                amountEntity.setType(0);
                amountEntity.setOtherUnit(otherUnit);
                // A dosage row has type 0 and an empty end date. It is appended and then sorted
                // into place.
                amountAdapter.addData(amountEntity);
                refreshAmount();
            } else if (requestCode == REQUEST_CODE_AMOUNT_END) {
                String otherReason = data.getStringExtra("other_reason");
                // A missing reason extra defaults to index 0.
                int reasonIndex = data.getIntExtra("reason", 0);
                String eTime = data.getStringExtra("end_time");
                // A stop row has type 1 and an empty begin date, so the sort and the date bounds
                // read its end date instead.
                TreatAmountEntity amountEntity = new TreatAmountEntity();
                amountEntity.setBeginDate("");
                amountEntity.setEndDate(eTime);
                amountEntity.setType(1);
                amountEntity.setStopReason(reasonIndex);
                amountEntity.setStopOtherReason(otherReason);
                amountAdapter.addData(amountEntity);
                refreshAmount();
            } else if (requestCode == REQUEST_CODE_NEW_METHOD) {
                // Created as the concrete type so saveTreatMethod can cast the label back and read
                // its id.
                SelectedLabel label = new NewTreatMethodEntity();
                label.setLabel(data.getStringExtra("name"));
                ((NewTreatMethodEntity)label).setId(data.getStringExtra("id"));
                newMethodAdapter.addElement(label);
            }
        }
    }

    /**
     * Sorts the amount rows in place by their effective date, which is the begin date for type 0
     * and the end date otherwise, compared as milliseconds. For example, start(day 5), end(day 3),
     * start(day 3) sorts to end(day 3), start(day 3), start(day 5).
     */
    private void refreshAmount() {
        List<TreatAmountEntity> list = amountAdapter.getData();
        if (list != null) {
            Collections.sort(list, new Comparator<TreatAmountEntity>() {
                @Override
                public int compare(TreatAmountEntity o1, TreatAmountEntity o2) {
                    String date1;
                    String date2;
                    if (o1.getType() == 0) {
                        date1 = o1.getBeginDate();
                    } else {
                        date1 = o1.getEndDate();
                    }
                    if (o2.getType() == 0) {
                        date2 = o2.getBeginDate();
                    } else {
                        date2 = o2.getEndDate();
                    }
                    long time1 = TimeUtils.string2Millis(date1);
                    long time2 = TimeUtils.string2Millis(date2);
                    if (time1 > time2) {
                        return 1;
                    } else if (time1 == time2) {//如果时间相等，那么结束时间在上，开始时间在下
                        // Tie-breaking only separates a type 0 row from a type 1 row. Two rows of
                        // the same type on the same date compare equal and keep their relative
                        // order, since Collections.sort is stable.
                        if (o1.getType() == 0 && o2.getType() == 1) {
                            return 1;
                        } else if (o1.getType() == 1 && o2.getType() == 0) {
                            return -1;
                        } else {
                            return 0;
                        }
                    } else {
                        return -1;
                    }
                }
            });
        }
        // Handing the sorted list back to the adapter redraws the rows in their new order.
        amountAdapter.setNewData(list);
    }

    @Override
    protected AddTreatMethodPresenter createPresenter() {
        return new AddTreatMethodPresenter();
    }

    @Override
    protected void loadData() {
        if (!isAdd) {
            mPresenter.getTreatMethodInfo(id);
        }
    }

    /**
     * Checks the fields in screen order and stops at the first failure with a toast: name, purpose
     * labels, start date and amount rows, then, only when stopped, end date, reason, other-reason
     * text, the replacement yes/no and at least one replacement method.
     */
    private void checkData() {
        String name = tvTreatMethod.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请填写治疗方法");
            return;
        }
        List<SelectedLabel> aimList = aimAdapter.getDataSource();
        if (aimList == null || aimList.size() < 1) {
            ToastUtils.showShort("请添加治疗目的");
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.showShort("请选择治疗开始日期");
            return;
        }
        List<TreatAmountEntity> amounts = amountAdapter.getData();
        if (amounts == null || amounts.size() < 1) {
            ToastUtils.showShort("请添加该治疗方法的频率和用量");
            return;
        }
        // The stopped and changed states are read from section visibility, matching how the
        // dialogs and getTreatMethodSuccess set them.
        boolean isStop = llNotThisContainer.getVisibility() == View.VISIBLE;
        String stopReason = tvStopReason.getText().toString();
        String stopReasonOther = etOtherReason.getText().toString();
        String isOtherMethod = tvIsOtherMethod.getText().toString();
        boolean isChange = llOtherMethodContainer.getVisibility() == View.VISIBLE;
        if (isStop) {
            if (TextUtils.isEmpty(endTime)) {
                ToastUtils.showShort("请选择治疗结束日期");
                return;
            }
            // An empty reason label means no stop reason was chosen in the dialog or set by the
            // loaded record.
            if (TextUtils.isEmpty(stopReason) || stopReason.length() < 1) {
                ToastUtils.showShort("请选择停止该种治疗方法的原因");
                return;
            }
            if (stopReason.equals("其他") && TextUtils.isEmpty(stopReasonOther)) {
                ToastUtils.showShort("请填写停止该种治疗方法的其他原因");
                return;
            }
            // An empty yes/no label means the replacement question is still unanswered.
            if (TextUtils.isEmpty(isOtherMethod)) {
                ToastUtils.showShort("是否更换到了其他治疗方法");
                return;
            }
            if (isChange) {
                List<SelectedLabel> list = newMethodAdapter.getDataSource();
                if (list == null || list.size() < 1) {
                    ToastUtils.showShort("请选择你更换的治疗方法");
                    return;
                }
            }
        }
        // Saving continues only after the photo step.
        uploadImages();
    }

    private void uploadImages() {
        // The photo adapter is built in initView, so this branch normally uploads through the
        // presenter. On success the save then continues from uploadImageComplete.
        if (choosePhotoAdapter != null) {
            mPresenter.uploadImage(choosePhotoAdapter);
        } else {
            saveTreatMethod();
        }
    }

    /**
     * Builds the submission from the current form state. The record id is set only in edit mode,
     * and the stop fields are filled only when the stop section is visible.
     */
    private void saveTreatMethod() {
        boolean isStop = llNotThisContainer.getVisibility() == View.VISIBLE;
        String stopReason = tvStopReason.getText().toString();
        String stopReasonOther = etOtherReason.getText().toString();
        boolean isChange = llOtherMethodContainer.getVisibility() == View.VISIBLE;
        List<TreatAmountEntity> amountLists = amountAdapter.getData();
        TreatMethodEntity methodEntity = new TreatMethodEntity();
        methodEntity.setCaseId(medicalId);
        if (!isAdd) {
            methodEntity.setId(id);
        }
        methodEntity.setTreatmentId(treatMethodId);
        // 1 marks the treatment as stopped, the same value getTreatMethodSuccess reads back as
        // stopped.
        methodEntity.setIsStillStatus(isStop ? 1 : 0);
        methodEntity.setTreatmentStartTime(startTime);

        List<TreatReasonEntity> addReasonList = new ArrayList<>();
        List<SelectedLabel> reasonList = aimAdapter.getDataSource();
        if (reasonList == null) {
            reasonList = new ArrayList<>();
        }
        // Every purpose label must be a TreatReasonEntity and every effect label a
        // MethodEffectEntity. A label of any other type would make these casts throw
        // ClassCastException.
        for (SelectedLabel label : reasonList) {
            addReasonList.add((TreatReasonEntity) label);
        }
        List<MethodEffectEntity> addEffectList = new ArrayList<>();
        List<SelectedLabel> effectList = effectAdapter.getDataSource();
        if (effectList == null) {
            effectList = new ArrayList<>();
        }
        for (SelectedLabel label : effectList) {
            addEffectList.add((MethodEffectEntity) label);
        }
        methodEntity.setTreatmentPurposeList(addReasonList);
        methodEntity.setSideEffectList(addEffectList);
        // The amount rows are passed in their current sorted order, stop rows included.
        methodEntity.setTreatmentPracticalList(amountLists);
        if (isStop) {
            methodEntity.setTreatmentEndTime(endTime);
            methodEntity.setTreatmentStopReason(stopReasonIndex);
            // The free-text reason is sent only when the chosen reason is the "其他" option.
            if (stopReason.equals("其他")) {
                methodEntity.setTreatmentStopOtherReason(stopReasonOther);
            }
            if (isChange) {
                methodEntity.setTreatmentHaveChange(1);
                List<SelectedLabel> list = newMethodAdapter.getDataSource();
                // checkData guaranteed at least one label here, and only the first label's id is
                // sent.
                NewTreatMethodEntity newMethodEntity = (NewTreatMethodEntity) list.get(0);
                methodEntity.setNewAddTreatmentId(newMethodEntity.getId());
            } else {
                methodEntity.setTreatmentHaveChange(0);
            }
        }
        // The photo paths are taken from the adapter after the upload step has run.
        methodEntity.setPicPath(choosePhotoAdapter.getPictureStr());
        mPresenter.addOrUpdateTreatMethod(methodEntity);
    }

    @Override
    public void uploadImageComplete(boolean success) {
        if (success) {
            saveTreatMethod();
        } else {
            ToastUtils.showShort("图片上传失败，请重试");
        }
    }

    @Override
    public void getTreatMethodSuccess(TreatMethodEntity data) {
        if (data != null) {
            // Both ids are filled from getTreatmentId: one is sent back on save, the other is
            // handed to the effect screen.
            treatmentId = data.getTreatmentId();
            treatMethodId = data.getTreatmentId();
            List<TreatReasonEntity> reasonEntityList = data.getTreatmentPurposeList();
            if (reasonEntityList != null && reasonEntityList.size() > 0) {
                List<SelectedLabel> list = new ArrayList<>();
                for (TreatReasonEntity treatReasonEntity : reasonEntityList) {
                    list.add(treatReasonEntity);
                }
                aimAdapter.setData(list);
            }
            startTime = data.getTreatmentStartTime();
            tvStartTime.setText(TimeHelper.getY_M_D(startTime));
            boolean isStop = false;
            // A null status leaves isStop false and the label blank, so the stop sections are
            // hidden.
            if (data.getIsStillStatus() != null) {
                int isUseThisIndex = data.getIsStillStatus();
                isStop = isUseThisIndex == 1;
                tvIsUseThis.setText(ArrayHelper.getIsUseThisMethod(isUseThisIndex));
            } else {
                tvIsUseThis.setText("");
            }
            // Reset first so a record that was not stopped keeps no stale reason index.
            stopReasonIndex = -1;
            if (isStop) {
                llNotThisContainer.setVisibility(View.VISIBLE);
                llOtherContainer.setVisibility(View.VISIBLE);
                endTime = data.getTreatmentEndTime();
                tvEndTime.setText(TimeHelper.getY_M_D(endTime));
                stopReasonIndex = data.getTreatmentStopReason();
                String stopReason = ArrayHelper.getStopTreatReason(stopReasonIndex);
                tvStopReason.setText(stopReason);
                // The other-reason text is restored only for the "其他" reason. Otherwise its field
                // is hidden.
                if ("其他".equals(stopReason)) {
                    etOtherReason.setText(data.getTreatmentStopOtherReason());
                } else {
                    etOtherReason.setVisibility(View.GONE);
                }
                // A null or any value other than 1 is shown as "否" with the replacement section
                // hidden.
                if (data.getTreatmentHaveChange() != null) {
                    if (data.getTreatmentHaveChange() == 1) {
                        llOtherMethodContainer.setVisibility(View.VISIBLE);
                        String id = data.getNewAddTreatmentId();
                        String name = data.getNewAddTreatmentName();
                        // The replacement label is rebuilt only when both its id and name are
                        // present. The section still shows when either is missing.
                        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                            List<SelectedLabel> list = new ArrayList<>();
                            NewTreatMethodEntity entity = new NewTreatMethodEntity();
                            entity.setId(id);
                            entity.setName(name);
                            list.add(entity);
                            newMethodAdapter.setData(list);
                        }
                        // The yes/no label is set directly, so checkData finds it non-empty
                        // without the dialog being opened.
                        tvIsOtherMethod.setText("是");
                    } else {
                        tvIsOtherMethod.setText("否");
                        llOtherMethodContainer.setVisibility(View.GONE);
                    }
                } else {
                    tvIsOtherMethod.setText("否");
                    llOtherMethodContainer.setVisibility(View.GONE);
                }
            } else {
                llNotThisContainer.setVisibility(View.GONE);
                llOtherContainer.setVisibility(View.GONE);
                llOtherMethodContainer.setVisibility(View.GONE);
            }
            List<TreatAmountEntity> treatmentPracticalList = data.getTreatmentPracticalList();
            if (treatmentPracticalList != null && treatmentPracticalList.size() > 0) {
                // Server rows are shown in the order received, because refreshAmount is not run
                // here.
                amountAdapter.setNewData(treatmentPracticalList);
            }
            List<MethodEffectEntity> effectEntityList = data.getSideEffectList();
            if (effectEntityList != null && effectEntityList.size() > 0) {
                List<SelectedLabel> selectedLabels = new ArrayList<>();
                for (MethodEffectEntity effectEntity : effectEntityList) {
                    selectedLabels.add(effectEntity);
                }
                effectAdapter.setData(selectedLabels);
            }
            choosePhotoAdapter.setData(data.getPicPath());
        }
    }

    @Override
    public void addTreatMethodSuccess(String data) {
        Intent intent = new Intent();
        intent.putExtra("id", data);
        String name = tvTreatMethod.getText().toString();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        intent.putExtra("treat_method", name);
        intent.putExtra("start_date", startTime);
        intent.putExtra("end_date", endTime);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void deleteTreatMethodSuccess(String id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        setResult(RESULT_OK, intent);
        finish();
    }
}
