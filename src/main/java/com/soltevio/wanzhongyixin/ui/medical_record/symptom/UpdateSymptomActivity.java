/*
 * Lets the user review and update the symptoms of one medical record for a chosen day, and view
 * that record's history symptoms. When fromHome is true it first fetches the user's records
 * through the presenter, selects the first one by default and lets the user switch records through
 * a dialog; otherwise it uses the record id from the intent. Each record or date change asks the
 * presenter to reload the day's symptom list, and a record change also reloads the history list;
 * the results come back through the view callbacks into two adapters. The add and detail screens
 * report back through onActivityResult, which edits the adapters locally or triggers reloads, and
 * commit sends the whole current list to the presenter.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.symptom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.FlowLabelAdapter;
import com.soltevio.wanzhongyixin.adapter.UpdateSymptomAdapter;
import com.soltevio.wanzhongyixin.adapter.base.RecyclerItemClickListener;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.entity.MedicalSymptomEntity;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.entity.SymptomData;
import com.soltevio.wanzhongyixin.helper.CenterSingleChooseCallback;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.helper.TimePickerHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UpdateSymptomActivity extends MvpBaseActivity<UpdateSymptomPresenter> implements IUpdateSymptomView {

    @BindView(R.id.tv_choose_medical)
    TextView tvChooseMedical;
    @BindView(R.id.recycler_view_symptom)
    RecyclerView recyclerViewSymptom;
    @BindView(R.id.recycler_view_symptom_stop)
    RecyclerView recyclerViewSymptomStop;
    @BindView(R.id.tv_choose_date)
    TextView tvChooseDate;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_disease_history)
    RelativeLayout rlDiseaseHistory;
    @BindView(R.id.tv_disease_history_title)
    TextView tvDiseaseHistoryTitle;
    /**
     * Selected day as a string with the time fixed at midnight, so a pick at any hour of a day
     * yields that day with 00:00:00. The date picker compares it by string equality, so picking
     * the same day again triggers no reload. Every symptom list request uses it.
     */
    private String currentDate = TimeUtils.date2String(new Date(), "yyyy-MM-dd 00:00:00");
    /**
     * Starts empty and is replaced from the intent in initView and from the chosen record in
     * getData; the add-symptom footer ignores clicks while it is empty or null.
     */
    private String caseId = "";
    private String diseaseId = "";
    private UpdateSymptomAdapter symptomAdapter;
    private FlowLabelAdapter historySymptomAdapter;
    /**
     * Dialog labels built in initMedicalChoose, one per entry of myMedicalList at the same index,
     * so the index the dialog returns can be passed straight to getData.
     */
    private String[] medicalNameList;
    private List<MyMedicalRecordEntity> myMedicalList;
    /**
     * Request codes matched in onActivityResult: adding a symptom, opening a row of the day's
     * list, and opening a history chip.
     */
    public static final int REQUEST_CODE_SYMPTOM = 103;
    public static final int REQUEST_CODE_SYMPTOM_DETAIL = 104;
    public static final int REQUEST_CODE_SYMPTOM_DETAIL_HISTORY = 105;
    private boolean fromHome = true;//true:首页进入（需要选择病例），false:疾病详情进入，直接给病历id

    @Override
    protected Object getLayout() {
        return R.layout.activity_update_symptom;
    }

    @Override
    protected void initView() {
        tvTitle.setText("更新我的症状");
        // loadData branches on this flag; a missing extra keeps the home behavior.
        fromHome = getIntent().getBooleanExtra("fromHome", true);
        // When coming from home these extras may be absent; getData replaces them once the record
        // list arrives.
        caseId = getIntent().getStringExtra("medicalId");
        diseaseId = getIntent().getStringExtra("diseaseId");
        tvChooseMedical.setText(getIntent().getStringExtra("medicalName"));
        // currentDate was just set to today, so this normally takes the first branch and adds the
        // today marker.
        if (TimeUtils.isToday(currentDate)) {
            tvChooseDate.setText(TimeHelper.getY_M_D(currentDate) + "(今天)");
        } else {
            tvChooseDate.setText(TimeHelper.getY_M_D(currentDate));
        }
        initSymptomRv();
        initHistorySymptomRv();
    }

    /**
     * Lays out history symptoms as label chips that wrap left-aligned in rows. Tapping a chip
     * opens the detail screen read-only (canUpdate false) and passes the chip's position, so the
     * result can remove that chip. Items are cast to MedicalSymptomEntity because
     * showHistorySymptom fills this adapter only with that type.
     */
    private void initHistorySymptomRv() {
        FlexboxLayoutManager layoutManagerHave = new FlexboxLayoutManager(this);
        layoutManagerHave.setFlexDirection(FlexDirection.ROW);
        layoutManagerHave.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewSymptomStop.setLayoutManager(layoutManagerHave);
        recyclerViewSymptomStop.setNestedScrollingEnabled(false);
        historySymptomAdapter = new FlowLabelAdapter(this, false, true);
        historySymptomAdapter.setRecItemClick(new RecyclerItemClickListener<SelectedLabel, FlowLabelAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, SelectedLabel model, int tag, FlowLabelAdapter.ViewHolder holder) {
                Intent intent = new Intent(UpdateSymptomActivity.this, SymptomDetailActivity.class);
                intent.putExtra("id", ((MedicalSymptomEntity) model).getId());
                intent.putExtra("canUpdate", false);
                intent.putExtra("position", position);
                intent.putExtra("symptomId", ((MedicalSymptomEntity) model).getSymptomId());
                // The record name comes from the label text, which getData or the intent sets
                // together with caseId.
                intent.putExtra("diseaseName", tvChooseMedical.getText().toString());
                intent.putExtra("symptomName", ((MedicalSymptomEntity) model).getSymptomName());
                startActivityForResult(intent, REQUEST_CODE_SYMPTOM_DETAIL_HISTORY);
            }
        });
        recyclerViewSymptomStop.setAdapter(historySymptomAdapter);
    }

    @Override
    protected UpdateSymptomPresenter createPresenter() {
        return new UpdateSymptomPresenter();
    }

    @Override
    protected void loadData() {
        // From home the record list must arrive first: getMyRecordListSuccess picks record 0, and
        // getData then calls the presenter's loadData. Otherwise the intent's caseId loads the
        // day's symptoms and the history at once.
        if (fromHome) {
            mPresenter.getMyMedicalRecord();
        } else {
            mPresenter.loadData(caseId, currentDate);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_choose_date, R.id.tv_choose_medical, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.tv_choose_date:
                // The picker's maximum is the current time, so only today or earlier can be
                // chosen. Only a changed day reloads the symptom list, with its own loading
                // indicator. The history list does not depend on the date and is left as it is.
                TimePickerHelper.showWithMax(this, "选择日期", Calendar.getInstance(), Calendar.getInstance(), "yyyy-MM-dd_unit", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String dateStr = TimeUtils.date2String(date, "yyyy-MM-dd 00:00:00");
                        if (!dateStr.equals(currentDate)) {
                            currentDate = dateStr;
                            if (TimeUtils.isToday(date)) {
                                tvChooseDate.setText(TimeHelper.getY_M_D(currentDate) + "(今天)");
                            } else {
                                tvChooseDate.setText(TimeHelper.getY_M_D(currentDate));
                            }
                            mPresenter.getSymptomList(caseId, currentDate, true);
                        }
                    }
                });
                break;
            case R.id.tv_choose_medical:
                // Switching records is offered only when the screen was opened from home and after
                // the record list has loaded; otherwise the tap does nothing.
                if (fromHome) {
                    if (myMedicalList != null && myMedicalList.size() > 0) {
                        DialogHelper.showCenterDialog(this, medicalNameList, new CenterSingleChooseCallback() {
                            @Override
                            public void callback(int position) {
                                getData(position);
                            }
                        });
                    }
                }
                break;
            case R.id.tv_commit:
                save();
                break;
        }
    }

    /**
     * Sets up the vertical list of the day's symptoms, with a header layout and a footer holding
     * the add button. The footer opens the add screen with an empty preselection list and the
     * current caseId and diseaseId, and its result arrives under REQUEST_CODE_SYMPTOM. Tapping a
     * symptom name opens the editable detail screen and passes the position, so onActivityResult
     * can remove or refresh that row.
     */
    private void initSymptomRv() {
        recyclerViewSymptom.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSymptom.setNestedScrollingEnabled(false);
        symptomAdapter = new UpdateSymptomAdapter(R.layout.item_update_symptom, new ArrayList<>());
        TextView textView = new TextView(this);
        textView.setTextColor(Color.parseColor("#1a1a1a"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setText("更新日期 " + TimeHelper.getY_M_D(TimeUtils.date2String(new Date())) + "(今天)");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ConvertUtils.dp2px(12), ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10));
        textView.setLayoutParams(layoutParams);
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_update_symtom, null);
        symptomAdapter.addHeaderView(headerView);
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_update_symtom_add_hository, null);
        footerView.findViewById(R.id.ll_add_symptom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a selected record there is nothing to add symptoms to.
                if (!TextUtils.isEmpty(caseId)) {
                    List<SelectedLabel> list = new ArrayList<>();
                    AddMedicalSymptomActivity.start(UpdateSymptomActivity.this, REQUEST_CODE_SYMPTOM, list, caseId, diseaseId, true);
                }
            }
        });
        symptomAdapter.addFooterView(footerView);
        recyclerViewSymptom.setAdapter(symptomAdapter);
        symptomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_symptom_name:
                        Intent intent = new Intent(UpdateSymptomActivity.this, SymptomDetailActivity.class);
                        intent.putExtra("id", symptomAdapter.getItem(position).getCaseSymptomId());
                        intent.putExtra("position", position);
                        intent.putExtra("canUpdate", true);
                        intent.putExtra("symptomId", symptomAdapter.getItem(position).getSymptomId());
                        intent.putExtra("diseaseName", symptomAdapter.getItem(position).getDiseaseName());
                        intent.putExtra("symptomName", symptomAdapter.getItem(position).getSymptomName());
                        startActivityForResult(intent, REQUEST_CODE_SYMPTOM_DETAIL);
                        break;
                }
            }
        });
    }

    @Override
    public void getSymptomListSuccess(List<SymptomData> data) {
        // Replaces the whole list, so rows that were added locally and not yet committed are
        // dropped on each reload.
        symptomAdapter.setNewData(data);
    }

    @Override
    public void getMyRecordListSuccess(List<MyMedicalRecordEntity> data) {
        // A null list is handled as a failure. An empty list means the user has no records, so a
        // message is shown and the screen closes, since there is nothing to update.
        if (data != null) {
            if (data.size() > 0) {
                myMedicalList = data;
                initMedicalChoose();
            } else {
                ToastUtils.showShort("你还没有病历,请先建立病历");
                finish();
            }
        } else {
            getMyRecordListFailed("");
        }
    }

    /**
     * Each label joins a record's disease name with its formatted creation date, so records of the
     * same disease can be told apart in the dialog.
     */
    private void initMedicalChoose() {
        int size = myMedicalList.size();
        medicalNameList = new String[size];
        for (int i = 0; i < size; i++) {
            medicalNameList[i] = myMedicalList.get(i).getDiseaseName() + TimeHelper.getYMD(myMedicalList.get(i).getCreateDate());
        }
        //默认选择第一条
        getData(0);
    }

    /**
     * Switches the screen to the record at index, which must lie within myMedicalList. Both the
     * dialog choice and the default pick end here, and each call reloads both lists for the
     * current date.
     */
    private void getData(int index) {
        caseId = myMedicalList.get(index).getId();
        diseaseId = myMedicalList.get(index).getDiseaseId();
        tvChooseMedical.setText(myMedicalList.get(index).getDiseaseName());
        mPresenter.loadData(caseId, currentDate);
    }

    /**
     * Copies the entities into a SelectedLabel list because the flow adapter takes that type. Null
     * or empty data hides the history section and its title without clearing the adapter's old
     * items.
     */
    @Override
    public void showHistorySymptom(List<MedicalSymptomEntity> data) {
        if (data != null && data.size() > 0) {
            List<SelectedLabel> symptomList = new ArrayList<>();
            for (MedicalSymptomEntity symptomEntity : data) {
                symptomList.add(symptomEntity);
            }
            rlDiseaseHistory.setVisibility(View.VISIBLE);
            tvDiseaseHistoryTitle.setVisibility(View.VISIBLE);
            historySymptomAdapter.setData(symptomList);
        } else {
            rlDiseaseHistory.setVisibility(View.GONE);
            tvDiseaseHistoryTitle.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter's message is not shown; a fixed text appears instead and the screen stays
     * open.
     */
    @Override
    public void getMyRecordListFailed(String msg) {
        ToastUtils.showShort("请求数据出错，请重试");
    }

    @Override
    public void updateSymptomDataSuccess() {
        ToastUtils.showShort("发布成功");
        back();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and every branch reads extras from data.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SYMPTOM) {
                // A newly added symptom is appended locally instead of triggering a reload. It
                // gets the current record name, the current date and a severity of -1, and it sets
                // the flag that back() reports.
                MedicalSymptomEntity entity = (MedicalSymptomEntity) data.getSerializableExtra("symptom");
                if (entity != null) {
                    SymptomData symptomData = new SymptomData();
                    symptomData.setCaseSymptomId(entity.getId());
                    symptomData.setSymptomId(entity.getSymptomId());
                    symptomData.setSymptomName(entity.getSymptomName());
                    symptomData.setSymptomSevere(-1);
                    symptomData.setDiseaseName(tvChooseMedical.getText().toString());
                    symptomData.setSymptomDate(currentDate);
                    symptomAdapter.addData(symptomData);
                    haveAddOrDelete = true;
                }
            } else if (requestCode == REQUEST_CODE_SYMPTOM_DETAIL) {
                // The detail screen returns the position it was opened with, plus an update code:
                // -1 removes the row, -2 removes it and reloads the history list, -3 removes the
                // history chip at that position and reloads the day's list, and 1 reloads the
                // day's list. A missing code (0) or a missing position (-1) changes nothing.
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    int update = data.getIntExtra("update", 0);
                    if (update == -1) {
                        haveAddOrDelete = true;
                        symptomAdapter.remove(position);
                    } else if (update == -2) {
                        symptomAdapter.remove(position);
                        mPresenter.getHistorySymptom(caseId, true);
                    } else if (update == -3) {
                        historySymptomAdapter.removeElement(position);
                        // Hiding the section once the last chip is gone matches what
                        // showHistorySymptom does with an empty list.
                        if (historySymptomAdapter.getItemCount() < 1) {
                            rlDiseaseHistory.setVisibility(View.GONE);
                            tvDiseaseHistoryTitle.setVisibility(View.GONE);
                        }
                        mPresenter.getSymptomList(caseId, currentDate, true);
                    } else if (update == 1) {
                        mPresenter.getSymptomList(caseId, currentDate, true);
                    }
                }
            } else if (requestCode == REQUEST_CODE_SYMPTOM_DETAIL_HISTORY) {
                // Uses the same codes as the branch above, but here the position is that of a chip
                // in the history list. As above, only code -1 sets haveAddOrDelete.
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    int update = data.getIntExtra("update", 0);
                    if (update == -1) {//删除症状
                        haveAddOrDelete = true;
                        historySymptomAdapter.removeElement(position);
                        if (historySymptomAdapter.getItemCount() < 1) {
                            rlDiseaseHistory.setVisibility(View.GONE);
                            tvDiseaseHistoryTitle.setVisibility(View.GONE);
                        }
                    } else if (update == -2) {
                        symptomAdapter.remove(position);
                        mPresenter.getHistorySymptom(caseId, true);
                    } else if (update == -3) {
                        historySymptomAdapter.removeElement(position);
                        if (historySymptomAdapter.getItemCount() < 1) {
                            rlDiseaseHistory.setVisibility(View.GONE);
                            tvDiseaseHistoryTitle.setVisibility(View.GONE);
                        }
                        mPresenter.getSymptomList(caseId, currentDate, true);
                    } else if (update == 1) {
                        mPresenter.getSymptomList(caseId, currentDate, true);
                    }
                }
            }
        }
    }

    /**
     * Sends every row now in the list, including rows added locally; an empty list sends nothing.
     */
    private void save() {
        List<SymptomData> list = symptomAdapter.getData();
        if (list != null && list.size() > 0) {
            mPresenter.updateSymptomData(list);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Set only when a symptom is added, or when code -1 comes back from a detail screen; back()
     * reads it only when the screen was not opened from home.
     */
    private boolean haveAddOrDelete = false;

    /**
     * From home the screen just closes. When opened from a disease detail page it sets RESULT_OK
     * only after symptoms were added or deleted; otherwise the caller gets the default canceled
     * result.
     */
    private void back() {
        if (fromHome) {
            finish();
        } else {
            if (haveAddOrDelete) {//如果有添加或删除症状操作
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }
    }
}
