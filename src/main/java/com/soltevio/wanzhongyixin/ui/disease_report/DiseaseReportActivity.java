/*
 * Shows a statistics report for one disease category, whose id and name come in the intent extras
 * "id" and "name". initView checks the id, sets the title and builds six list adapters, and
 * loadData asks the presenter for the counts. The IDiseaseReportView callbacks receive the
 * results, and each list callback fills one list. Every list callback sums its rows' entity values
 * and passes that total to its adapter along with the rows. Three sections show an "all" control
 * when there are more than four rows, and tapping it toggles that adapter. showUserCount writes a
 * three-line summary into one text view.
 */
package com.soltevio.wanzhongyixin.ui.disease_report;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.DiseaseReportAgeAdapter;
import com.soltevio.wanzhongyixin.adapter.DiseaseReportClassAdapter;
import com.soltevio.wanzhongyixin.adapter.DiseaseReportCureAdapter;
import com.soltevio.wanzhongyixin.adapter.DiseaseReportSexAdapter;
import com.soltevio.wanzhongyixin.adapter.DiseaseReportSymptomAdapter;
import com.soltevio.wanzhongyixin.adapter.DiseaseReportTreatAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.entity.DiseaseClassInfo;
import com.soltevio.wanzhongyixin.entity.DiseaseReportEntity;
import com.soltevio.wanzhongyixin.entity.DiseaseUserCount;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

import java.util.List;

public class DiseaseReportActivity extends MvpBaseActivity<DiseaseReportPresenter> implements IDiseaseReportView
{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_disease_name)
    TextView tvDiseaseName;
    @BindView(R.id.tv_disease_introduce)
    TextView tvDiseaseIntroduce;
    @BindView(R.id.tv_user_count)
    TextView tvUserCount;
    @BindView(R.id.recycler_view_age)
    RecyclerView recyclerViewAge;
    @BindView(R.id.recycler_view_sex)
    RecyclerView recyclerViewSex;
    @BindView(R.id.recycler_view_class)
    RecyclerView recyclerViewClass;
    @BindView(R.id.fl_all_class)
    FrameLayout flAllClass;
    @BindView(R.id.tv_all_class)
    TextView tvAllClass;
    @BindView(R.id.recycler_view_cure)
    RecyclerView recyclerViewCure;
    @BindView(R.id.recycler_view_treat)
    RecyclerView recyclerViewTreat;
    @BindView(R.id.tv_all_treat)
    TextView tvAllTreat;
    @BindView(R.id.fl_all_treat)
    FrameLayout flAllTreat;
    @BindView(R.id.recycler_view_symptom)
    RecyclerView recyclerViewSymptom;
    @BindView(R.id.tv_all_symptom)
    TextView tvAllSymptom;

    /**
     * One adapter per list; each is built with its row layout and later receives both the rows and
     * their summed total through setCount.
     */
    private DiseaseReportAgeAdapter ageAdapter;
    private DiseaseReportSexAdapter sexAdapter;
    private DiseaseReportCureAdapter cureAdapter;
    private DiseaseReportClassAdapter classAdapter;
    private DiseaseReportTreatAdapter treatAdapter;
    private DiseaseReportSymptomAdapter symptomAdapter;

    /**
     * initView replaces these defaults with the intent extras, so they become null when an extra
     * is absent.
     */
    private String diseaseClassifyId = "";
    private String diseaseClassifyName = "";

    @Override
    protected Object getLayout()
    {
        return R.layout.activity_disease_report;
    }

    @Override
    protected void initView()
    {
        diseaseClassifyId = getIntent().getStringExtra("id");
        diseaseClassifyName = getIntent().getStringExtra("name");
        // Without an id the screen shows a toast and returns before initRecyclerView, so the
        // adapters stay null and the labels are not underlined.
        if(CommonHelper.isEmpty(diseaseClassifyId)){
            ToastUtils.showShort("获取信息出错");
            return;
        }
        // The title is the category name followed by 报告 (report).
        tvTitle.setText(CommonHelper.notNull(diseaseClassifyName) + "报告");

        // Underlining is set on the text paint, so the "all" labels look like links without any
        // spannable text.
        tvAllClass.getPaint().setUnderlineText(true);
        tvAllTreat.getPaint().setUnderlineText(true);
        tvAllSymptom.getPaint().setUnderlineText(true);
        initRecyclerView();
    }

    @Override
    protected DiseaseReportPresenter createPresenter()
    {
        return new DiseaseReportPresenter();
    }

    @Override
    protected void loadData()
    {
        // Only the category id is passed; every section of the report is requested from it.
        mPresenter.getCount(diseaseClassifyId);
    }

    /**
     * Clicks reach here through the binding class; iv_operate is wired too but has no case below,
     * so tapping it does nothing.
     */
    @OnClick({R.id.iv_back, R.id.iv_operate, R.id.tv_all_class, R.id.tv_all_treat, R.id.tv_all_symptom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all_class:
                // Each "all" label flips only its own adapter; what toggle shows is decided inside
                // the adapter.
                classAdapter.toggle();
                break;
            case R.id.tv_all_symptom:
                symptomAdapter.toggle();
                break;
            case R.id.tv_all_treat:
                treatAdapter.toggle();
                break;
        }
    }

    private void initRecyclerView(){
        ageAdapter = new DiseaseReportAgeAdapter(R.layout.item_disease_report_age);
        sexAdapter = new DiseaseReportSexAdapter(R.layout.item_disease_report_sex);
        cureAdapter = new DiseaseReportCureAdapter(R.layout.item_disease_report_cure);
        classAdapter = new DiseaseReportClassAdapter(R.layout.item_disease_report_class);
        treatAdapter = new DiseaseReportTreatAdapter(R.layout.item_disease_report_treat);
        symptomAdapter = new DiseaseReportSymptomAdapter(R.layout.item_disease_report_symptom);

        recyclerViewAge.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so each list moves with the outer ScrollView instead of
        // scrolling on its own.
        recyclerViewAge.setNestedScrollingEnabled(false);
        recyclerViewSex.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSex.setNestedScrollingEnabled(false);
        recyclerViewClass.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewClass.setNestedScrollingEnabled(false);
        // Only the class list declares a fixed size, letting RecyclerView skip re-measuring itself
        // when that adapter's contents change.
        recyclerViewClass.setHasFixedSize(true);
        recyclerViewCure.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewCure.setNestedScrollingEnabled(false);
        recyclerViewTreat.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewTreat.setNestedScrollingEnabled(false);
        recyclerViewSymptom.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSymptom.setNestedScrollingEnabled(false);

        recyclerViewAge.setAdapter(ageAdapter);
        recyclerViewSex.setAdapter(sexAdapter);
        recyclerViewClass.setAdapter(classAdapter);
        recyclerViewSymptom.setAdapter(symptomAdapter);
        recyclerViewCure.setAdapter(cureAdapter);
        recyclerViewTreat.setAdapter(treatAdapter);
    }

    @Override
    public void showInfo(DiseaseClassInfo data) {
        tvDiseaseName.setText(data.getName());
        tvDiseaseIntroduce.setText(data.getContent());
    }

    @Override
    public void getInfoError(String msg) {

    }

    @Override
    public void getClassError(String msg) {

    }

    @Override
    public void showDiseaseClassCount(List<DiseaseReportEntity> data) {
        // A null list leaves the section unchanged; an empty list gives a total of 0 and clears
        // the rows.
        if(data != null){
            // The total goes in before the rows so it is already in place when setNewData
            // refreshes the list; for example, values 3, 5 and 2 give 10.
            int count = getCount(data);
            classAdapter.setCount(count);
            classAdapter.setNewData(data);
            // More than four rows shows the "all" container; four or fewer, including none, hides
            // it.
            flAllClass.setVisibility(data.size() > 4 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void getAgeError(String msg) {

    }

    @Override
    public void showDiseaseAgeCount(List<DiseaseReportEntity> data) {
        if(data != null){
            int count = getCount(data);
            ageAdapter.setCount(count);
            ageAdapter.setNewData(data);
        }
    }

    @Override
    public void getSexError(String msg) {

    }

    @Override
    public void showDiseaseSexCount(List<DiseaseReportEntity> data) {
        if(data != null){
            int count = getCount(data);
            sexAdapter.setCount(count);
            sexAdapter.setNewData(data);
        }
    }

    @Override
    public void getCureError(String msg) {

    }

    @Override
    public void showDiseaseCureCount(List<DiseaseReportEntity> data) {
        if(data != null){
            int count = getCount(data);
            cureAdapter.setCount(count);
            cureAdapter.setNewData(data);
        }
    }

    @Override
    public void getSymptomError(String msg) {

    }

    @Override
    public void showDiseaseSymptomCount(List<DiseaseReportEntity> data) {
        if(data != null){
            int count = getCount(data);
            symptomAdapter.setCount(count);
            symptomAdapter.setNewData(data);
            // Here the label itself is hidden, whereas the class and treat sections hide a
            // surrounding FrameLayout.
            tvAllSymptom.setVisibility(data.size() > 4 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void getTreatError(String msg) {

    }

    @Override
    public void showDiseaseTreatCount(List<DiseaseReportEntity> data) {
        if(data != null){
            int count = getCount(data);
            treatAdapter.setCount(count);
            treatAdapter.setNewData(data);
            flAllTreat.setVisibility(data.size() > 4 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void getUserError(String msg) {

    }

    @Override
    public void showUserCount(DiseaseUserCount data) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Each count is turned into a string with + "" and passed through getReportCountText
        // before the fixed wording; the three lines give total patients on the platform, members
        // who joined this month, and patients naming this disease as their main one.
        spannableStringBuilder.append(CommonHelper.getReportCountText(data.getAll() + "")).append(" 名患者在万众医心平台\n");
        spannableStringBuilder.append("本月 ").append(CommonHelper.getReportCountText(data.getNewAdd() + "")).append(" 名病友加入了我们\n");
        spannableStringBuilder.append(CommonHelper.getReportCountText(data.getMainDisease() + "")).append("  名患者说").append(CommonHelper.notNull(diseaseClassifyName)).append("是他们的主要疾病");
        tvUserCount.setText(spannableStringBuilder);
    }

    /**
     * Adds getEntityValue over every row in order; an empty list returns 0.
     */
    private int getCount(List<DiseaseReportEntity> data){
        int count = 0;
        for(DiseaseReportEntity entity : data){
            count += entity.getEntityValue();
        }
        return count;
    }
}
