/*
 * Shows a health report as four day-by-day charts over one shared date range: mood, lab assays,
 * symptoms, and purposes with their treatments. initView sets a default range starting 31 days
 * back and wires up the charts, seek bars and list adapters. loadData asks the presenter for every
 * section at once, and the presenter answers through paired success and error callbacks. Each
 * success callback turns its records into per-day arrays mirrored so that index n stands for n
 * days before currentEndTime. One listener keeps the four seek bars in step, the mood chart's
 * callback writes the same date labels into every section, and the pickers either re-filter shown
 * data or reload it for a new range.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.report;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.TimeUtils;
import com.github.mmin18.widget.RealtimeBlurView;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.SymptomChartAdapter;
import com.soltevio.wanzhongyixin.adapter.SymptomChartEntity;
import com.soltevio.wanzhongyixin.adapter.TreatmentChartAdapter;
import com.soltevio.wanzhongyixin.adapter.TreatmentChartEntity;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.constants.ArrayConstant;
import com.soltevio.wanzhongyixin.entity.ReportAssayData;
import com.soltevio.wanzhongyixin.entity.ReportAssayValue;
import com.soltevio.wanzhongyixin.entity.ReportMoonData;
import com.soltevio.wanzhongyixin.entity.ReportPurposeData;
import com.soltevio.wanzhongyixin.entity.ReportSymptomData;
import com.soltevio.wanzhongyixin.entity.ReportSymptomValue;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CenterSingleChooseCallback;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.helper.TimePickerHelper;
import com.soltevio.wanzhongyixin.widget.charts.AssayLineChartView;
import com.soltevio.wanzhongyixin.widget.charts.MoodLineChartView;
import com.soltevio.wanzhongyixin.widget.charts.MySeekBar;
import com.soltevio.wanzhongyixin.widget.charts.OnChartChangeCallback;
import com.soltevio.wanzhongyixin.widget.charts.SymptomLineChartView;
import com.soltevio.wanzhongyixin.widget.charts.TimeLineView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Needs the arguments written by newInstance before initView runs. Every loaded result comes back
 * through the IHealthDataView callbacks below, which also rebuild the section's time line for the
 * current range.
 */
public class HealthDataFragment extends MvpBaseFragment<HealthDataPresenter> implements IHealthDataView {


    /**
     * 心情
     */
    @BindView(R.id.mood_line_chart)
    MoodLineChartView moodLineChartView;
    @BindView(R.id.recycler_view_symptom)
    RecyclerView recyclerViewSymptom;
    @BindView(R.id.time_line_view_mood)
    TimeLineView timeLineViewMood;
    /**
     * One of four seek bars that progressChangeListener keeps at the same progress, so moving any
     * one of them scrubs every chart together.
     */
    @BindView(R.id.my_seek_bar_mood)
    MySeekBar mySeekBarMood;

    /**
     * 化验
     */
    @BindView(R.id.assay_line_chart_view)
    AssayLineChartView assayLineChartView;
    @BindView(R.id.tv_assay_start)
    TextView tvAssayStart;
    @BindView(R.id.tv_assay_center)
    TextView tvAssayCenter;
    @BindView(R.id.tv_assay_end)
    TextView tvAssayEnd;
    @BindView(R.id.time_line_view_assay)
    TimeLineView timeLineViewAssay;
    @BindView(R.id.my_seek_bar_assay)
    MySeekBar mySeekBarAssay;
    @BindView(R.id.tv_choose_assay)
    TextView tvChooseAssay;
    @BindView(R.id.tv_assay_unit)
    TextView tvAssayUnit;
    @BindView(R.id.tv_new_assay_value)
    TextView tvNewAssayValue;

    /**
     * 症状
     */
    @BindView(R.id.tv_choose_symptom)
    TextView tvChooseSymptom;
    @BindView(R.id.time_line_view_symptom)
    TimeLineView timeLineViewSymptom;
    @BindView(R.id.my_seek_bar_symptom)
    MySeekBar mySeekBarSymptom;
    @BindView(R.id.symptom_line_chart)
    SymptomLineChartView symptomLineChartView;
    /**
     * Holds the all-symptoms list; the symptom picker shows it or rlSymptomLine, never both.
     */
    @BindView(R.id.rl_symptom_content)
    RelativeLayout rlSymptomContent;
    /**
     * Holds the single-symptom line chart shown when one named symptom is picked.
     */
    @BindView(R.id.rl_symptom_line)
    RelativeLayout rlSymptomLine;
    @BindView(R.id.blurring_view_symptom_line_chart)
    RealtimeBlurView blurViewSymptomLineChart;
    @BindView(R.id.blurring_view_symptom)
    RealtimeBlurView blurViewSymptom;

    /**
     * 目的/治疗
     */
    @BindView(R.id.tv_choose_treatment)
    TextView tvChooseTreatment;
    @BindView(R.id.time_line_view_treatment)
    TimeLineView timeLineViewTreatment;
    @BindView(R.id.my_seek_bar_treatment)
    MySeekBar mySeekBarTreatment;
    @BindView(R.id.rl_treatment_content)
    RelativeLayout rlTreatmentContent;

    /**
     * 所有
     */
    @BindView(R.id.tv_choose_range)
    TextView tvChooseRange;
    @BindView(R.id.tv_mood_start)
    TextView tvMoodStart;
    @BindView(R.id.tv_treatment_start)
    TextView tvTreatmentStart;
    @BindView(R.id.tv_symptom_start)
    TextView tvSymptomStart;
    @BindView(R.id.tv_mood_center)
    TextView tvMoodCenter;
    @BindView(R.id.tv_treatment_center)
    TextView tvTreatmentCenter;
    @BindView(R.id.tv_symptom_center)
    TextView tvSymptomCenter;
    @BindView(R.id.tv_mood_end)
    TextView tvMoodEnd;
    @BindView(R.id.tv_symptom_end)
    TextView tvSymptomEnd;
    @BindView(R.id.tv_treatment_end)
    TextView tvTreatmentEnd;
    @BindView(R.id.recycler_view_treatment)
    RecyclerView recyclerViewTreatment;
    @BindView(R.id.ll_error_content_mood)
    LinearLayout llErrorContentMood;
    @BindView(R.id.tv_error_msg_mood)
    TextView tvErrorMsgMood;
    @BindView(R.id.ll_error_content_treatment)
    LinearLayout llErrorContentTreatment;
    @BindView(R.id.tv_error_msg_treatment)
    TextView tvErrorMsgTreatment;
    @BindView(R.id.ll_error_content_symptom)
    LinearLayout llErrorContentSymptom;
    @BindView(R.id.tv_error_msg_symptom)
    TextView tvErrorMsgSymptom;
    @BindView(R.id.ll_error_content_assay)
    LinearLayout llErrorContentAssay;
    @BindView(R.id.tv_error_msg_assay)
    TextView tvErrorMsgAssay;
    /**
     * Page-wide overlay; setBlur(true) makes it the only visible blur view, while the per-section
     * ones are just given their radius and colour.
     */
    @BindView(R.id.blurring_view)
    RealtimeBlurView blurView;
    @BindView(R.id.blurring_view_mood)
    RealtimeBlurView blurViewMood;
    @BindView(R.id.blurring_view_assay)
    RealtimeBlurView blurViewAssay;
    @BindView(R.id.blurring_view_treatment)
    RealtimeBlurView blurViewTreatment;

    /**
     * Index into assayList of the assay on screen; -1 until the first assay result sets it to 0,
     * and updateAssay needs it to be a valid index whenever assayList is non-empty.
     */
    private int currentAssayPosition = -1;
    /**
     * Sent with the mood and assay requests, while caseId goes with the symptom and purpose
     * requests.
     */
    private String userId = "";
    private String caseId = "";
    /**
     * initView moves this to 31 days before now; after a range pick it holds the picked date's
     * millis.
     */
    private long currentStartTime = System.currentTimeMillis();
    /**
     * Set when the fragment object is created and left alone by initView, so only a range pick
     * changes it; every chart array and every date label counts days back from this value.
     */
    private long currentEndTime = System.currentTimeMillis();


    /**
     * Packs both ids under the keys that initView reads back, so the fragment must be built here
     * rather than with a bare constructor.
     */
    public static HealthDataFragment newInstance(String userId, String caseId) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("case_id", caseId);
        HealthDataFragment fragment = new HealthDataFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected Object getLayout() {
        return R.layout.frag_health_data;
    }

    @Override
    protected void initView() {
        // getArguments() is assumed non-null, which holds only for instances made by newInstance.
        userId = getArguments().getString("user_id");
        caseId = getArguments().getString("case_id");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -31);
        currentStartTime = calendar.getTimeInMillis();
        // In the pattern, "00:00:00" holds no pattern letters, so it is copied literally and both
        // request strings name midnight of their day.
        currentStartStr = TimeUtils.millis2String(currentStartTime, "yyyy-MM-dd 00:00:00");
        currentEndStr = TimeUtils.millis2String(currentEndTime, "yyyy-MM-dd 00:00:00");
        // The initial label joins the start and end days with a dash; a later range pick replaces
        // it with the start day plus a range name.
        tvChooseRange.setText(TimeHelper.getYMD(currentStartStr) + "—" + TimeHelper.getYMD(currentEndStr));
        // Only the mood chart reports label changes; its callback fills the start, centre and end
        // labels of all four sections.
        moodLineChartView.setOnChartChangeCallback(moodChangeCallback);
        mySeekBarMood.setOnProgressChangeListener(progressChangeListener);
        mySeekBarTreatment.setOnProgressChangeListener(progressChangeListener);
        mySeekBarSymptom.setOnProgressChangeListener(progressChangeListener);
        mySeekBarAssay.setOnProgressChangeListener(progressChangeListener);
        recyclerViewSymptom.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created here because progressChangeListener and the picker callbacks use
        // it, so it must not be null when any data arrives.
        symptomChartAdapter = new SymptomChartAdapter(R.layout.layout_item_symptom_chart);
        recyclerViewSymptom.setAdapter(symptomChartAdapter);
        recyclerViewSymptom.setNestedScrollingEnabled(false);
        recyclerViewTreatment.setLayoutManager(new LinearLayoutManager(getContext()));
        treatmentChartAdapter = new TreatmentChartAdapter(R.layout.layout_item_treatment_chart);
        recyclerViewTreatment.setAdapter(treatmentChartAdapter);
        treatmentChartAdapter.bindToRecyclerView(recyclerViewTreatment);
        recyclerViewTreatment.setNestedScrollingEnabled(false);
    }

    @Override
    protected HealthDataPresenter createPresenter() {
        return new HealthDataPresenter();
    }

    @Override
    protected void loadData() {
        // One request covers all four sections for the current range; the retry buttons re-request
        // a single section instead, and a range pick calls this again.
        mPresenter.getHealthData(currentStartStr, currentEndStr, userId, caseId);
    }

    /**
     * Shared by all four seek bars: whichever one moves pushes its progress to the other bars, the
     * mood and assay charts and the treatment rows.
     */
    private MySeekBar.OnProgressChangeListener progressChangeListener = new MySeekBar.OnProgressChangeListener() {
        @Override
        public void onProgress(float progress) {
            mySeekBarAssay.setProgress(progress);
            mySeekBarSymptom.setProgress(progress);
            mySeekBarTreatment.setProgress(progress);
            mySeekBarMood.setProgress(progress);
            moodLineChartView.setProgress(progress);
            assayLineChartView.setProgress(progress);
            treatmentChartAdapter.notifyProgress(progress);
            // The symptom list and the single-symptom chart take turns being visible, so only the
            // visible one is updated here; the hidden one is brought up to date by the symptom
            // picker, which reapplies mySeekBarSymptom's progress when it switches views.
            if (recyclerViewSymptom.getVisibility() == View.VISIBLE) {
                symptomChartAdapter.notifyProgress(progress);
            }
            if (symptomLineChartView.getVisibility() == View.VISIBLE) {
                symptomLineChartView.setProgress(progress);
            }
        }
    };

    /**
     * The chart passes indexes counted back from currentEndTime, with -1 meaning there is no label
     * at that spot. For example, with star = 30 the start label shows the date 30 days before
     * currentEndTime, in yyyy.MM.dd form.
     */
    private OnChartChangeCallback moodChangeCallback = new OnChartChangeCallback() {
        @Override
        public void onChange(int star, int center, int end) {
            if (star == -1) {
                tvMoodStart.setText("");
                tvTreatmentStart.setText("");
                tvSymptomStart.setText("");
                tvAssayStart.setText("");
            } else {
                Calendar calendarStar = Calendar.getInstance();
                calendarStar.setTimeInMillis(currentEndTime);
                // Subtracting days mirrors how the success callbacks place each record at count -
                // 1 - day, so index 0 is the end of the range.
                calendarStar.add(Calendar.DAY_OF_MONTH, -star);
                String start = TimeUtils.millis2String(calendarStar.getTimeInMillis(), "yyyy.MM.dd");
                tvMoodStart.setText(start);
                tvTreatmentStart.setText(start);
                tvSymptomStart.setText(start);
                tvAssayStart.setText(start);
            }
            if (center == -1) {
                tvMoodCenter.setText("");
                tvTreatmentCenter.setText("");
                tvAssayCenter.setText("");
                tvSymptomCenter.setText("");
            } else {
                Calendar calendarCenter = Calendar.getInstance();
                calendarCenter.setTimeInMillis(currentEndTime);
                calendarCenter.add(Calendar.DAY_OF_MONTH, -center);
                String centert = TimeUtils.millis2String(calendarCenter.getTimeInMillis(), "yyyy.MM.dd");
                tvMoodCenter.setText(centert);
                tvTreatmentCenter.setText(centert);
                tvAssayCenter.setText(centert);
                tvSymptomCenter.setText(centert);
            }
            if (end == -1) {
                tvMoodEnd.setText("");
                tvSymptomEnd.setText("");
                tvTreatmentEnd.setText("");
                tvAssayEnd.setText("");
            } else {
                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.setTimeInMillis(currentEndTime);
                calendarEnd.add(Calendar.DAY_OF_MONTH, -end);
                String endStr = TimeUtils.millis2String(calendarEnd.getTimeInMillis(), "yyyy.MM.dd");
                tvMoodEnd.setText(endStr);
                tvSymptomEnd.setText(endStr);
                tvTreatmentEnd.setText(endStr);
                tvAssayEnd.setText(endStr);
            }
        }
    };


    /**
     * Retry buttons reload one section each, and the four choose buttons open pickers; the assay,
     * symptom and treatment pickers do nothing until their data list holds at least one item.
     */
    @OnClick({R.id.tv_choose_assay, R.id.tv_choose_range, R.id.tv_choose_symptom, R.id.tv_choose_treatment, R.id.tv_retry_assay, R.id.tv_retry_treatment, R.id.tv_retry_symptom, R.id.tv_retry_mood})
    public void onViewClick(View view) {
        switch (view.getId()) {
            // Each retry uses the current request strings, so it reloads the same range that
            // failed.
            case R.id.tv_retry_assay:
                mPresenter.getAssayItemData(currentStartStr, currentEndStr, userId);
                break;
            case R.id.tv_retry_treatment:
                mPresenter.getPurposeData(currentStartStr, currentEndStr, caseId);
                break;
            case R.id.tv_retry_symptom:
                mPresenter.getSymptomData(currentStartStr, currentEndStr, caseId);
                break;
            case R.id.tv_retry_mood:
                mPresenter.getMoonData(currentStartStr, currentEndStr, userId);
                break;
            case R.id.tv_choose_assay:
                if (assayList != null && assayList.size() > 0) {
                    // Names are listed in assayList order, so the picked position is a direct
                    // index into assayList.
                    int size = assayList.size();
                    String[] chooseAssayArray = new String[size];
                    for (int i = 0; i < size; i++) {
                        chooseAssayArray[i] = assayList.get(i).getAssayName();
                    }
                    DialogHelper.showCenterDialog(getContext(), chooseAssayArray, new CenterSingleChooseCallback() {
                        @Override
                        public void callback(int position) {
                            // updateAssay runs even when the same assay is picked again, which
                            // simply redraws it.
                            if (currentAssayPosition != position) {
                                currentAssayPosition = position;
                            }
                            updateAssay();
                        }
                    });
                }
                break;
            case R.id.tv_choose_range:
                // endCalendar lies 31 days before today, the same offset initView uses for the
                // default start, and goes to showWithMax beside the current start, which is the
                // picker's initial selection.
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.add(Calendar.DAY_OF_MONTH, -31);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(currentStartTime);
                TimePickerHelper.showWithMax(getContext(), "选择开始日期", calendar, endCalendar, "yyyy-MM-dd_unit", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The range-length dialog opens only after a start day has been picked, so
                        // both choices are made before anything reloads.
                        DialogHelper.showCenterDialog(getContext(), ArrayConstant.healthDateRange, new CenterSingleChooseCallback() {
                            @Override
                            public void callback(int position) {
                                // The start is compared at day level, so picking the same day and
                                // the same range index changes nothing and sends no request.
                                String startStr = TimeUtils.date2String(date, "yyyy-MM-dd 00:00:00");
                                if (currentDateRangeIndex != position || !currentStartStr.equals(startStr)) {
                                    // currentStartTime keeps the picked date's own time of day,
                                    // while currentStartStr is cut to midnight.
                                    currentStartTime = date.getTime();
                                    currentStartStr = startStr;
                                    currentDateRangeIndex = position;
                                    Calendar endC = Calendar.getInstance();
                                    endC.setTime(date);
                                    // Range index 0 to 3 adds 1, 3, 6 or 12 months, and any other
                                    // index adds 24. For example, index 1 (three months) from a
                                    // start 40 days ago would end about 50 days in the future.
                                    if (currentDateRangeIndex == 0) {
                                        endC.add(Calendar.MONTH, 1);
                                    } else if (currentDateRangeIndex == 1) {
                                        endC.add(Calendar.MONTH, 3);
                                    } else if (currentDateRangeIndex == 2) {
                                        endC.add(Calendar.MONTH, 6);
                                    } else if (currentDateRangeIndex == 3) {
                                        endC.add(Calendar.MONTH, 12);
                                    } else {
                                        endC.add(Calendar.MONTH, 24);
                                    }
                                    // An end later than now is clamped to now, so in the example
                                    // above the range becomes the last 40 days.
                                    if (endC.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
                                        endC = Calendar.getInstance();
                                    }
                                    currentEndTime = endC.getTimeInMillis();
                                    currentEndStr = TimeUtils.millis2String(currentEndTime, "yyyy-MM-dd 00:00:00");
                                    tvChooseRange.setText(TimeHelper.getYMD(startStr) + "起" + ArrayHelper.getHealthDateRange(currentDateRangeIndex));
                                    // Reloads all four sections; the assay result sets
                                    // currentAssayPosition back to 0, so the assay choice is not
                                    // kept across ranges.
                                    loadData();
                                }
                            }
                        });

                    }
                });
                break;
            case R.id.tv_choose_symptom:
                if (symptomList != null && symptomList.size() > 0) {
                    int size = symptomList.size();
                    // Slot 0 is the "所有" (all) entry, so symptom names are shifted up by one and
                    // the callback subtracts one to reach symptomList.
                    String[] chooseSymptomArray = new String[size + 1];
                    chooseSymptomArray[0] = "所有";
                    for (int i = 0; i < size; i++) {
                        chooseSymptomArray[i + 1] = symptomList.get(i).getName();
                    }
                    DialogHelper.showCenterDialog(getContext(), chooseSymptomArray, new CenterSingleChooseCallback() {
                        @Override
                        public void callback(int position) {
                            // Position 0 shows the whole list and hides the single-symptom chart.
                            if (position == 0) {
                                tvChooseSymptom.setText("所有");
                                rlSymptomContent.setVisibility(View.VISIBLE);
                                rlSymptomLine.setVisibility(View.GONE);
                                symptomLineChartView.setVisibility(View.GONE);
                                symptomChartAdapter.setNewData(symptomList);
                                // Reapplies the seek bar's progress, because the list received no
                                // progress updates while it was hidden.
                                symptomChartAdapter.notifyProgress(mySeekBarSymptom.getProgress());
                            } else {
                                tvChooseSymptom.setText(symptomList.get(position - 1).getName());
                                rlSymptomContent.setVisibility(View.GONE);
                                rlSymptomLine.setVisibility(View.VISIBLE);
                                symptomLineChartView.setVisibility(View.VISIBLE);
                                // The chart draws the symptom's per-day severity array built in
                                // getSymptomDataSuccess.
                                symptomLineChartView.setData(symptomList.get(position - 1).getIntArray());
                                symptomLineChartView.setProgress(mySeekBarSymptom.getProgress());
                                // Gives the line chart's blur view a radius and colour that match
                                // the last setBlur call, using BlurConstants.BLUR_RADIUS when
                                // needBlur is set and a radius of 0 otherwise.
                                if (needBlur) {
                                    blurViewSymptomLineChart.setVisibility(View.GONE);
                                    blurViewSymptomLineChart.setBlurRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BlurConstants.BLUR_RADIUS, getResources().getDisplayMetrics()));
                                    blurViewSymptomLineChart.setOverlayColor(BlurConstants.BLUR_COLOR);
                                } else {
                                    blurViewSymptomLineChart.setVisibility(View.GONE);
                                    blurViewSymptomLineChart.setBlurRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.tv_choose_treatment:
                if (treatmentList != null && treatmentList.size() > 0) {
                    int size = treatmentList.size();
                    List<String> treatmentName = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        // Collects each distinct non-empty treatment name in first-seen order;
                        // rows with a null or empty name are left out of the picker but still
                        // appear under "所有".
                        String method = CommonHelper.notNull(treatmentList.get(i).getSecondName());
                        if (CommonHelper.isNotEmpty(method) && !treatmentName.contains(method)) {
                            treatmentName.add(method);
                        }
                    }
                    // "所有" is inserted only after the duplicates are removed, so the picked
                    // position indexes chooseTreatmentArray directly.
                    treatmentName.add(0, "所有");
                    int methodSize = treatmentName.size();
                    String[] chooseTreatmentArray = new String[methodSize];
                    for (int i = 0; i < methodSize; i++) {
                        chooseTreatmentArray[i] = treatmentName.get(i);
                    }
                    DialogHelper.showCenterDialog(getContext(), chooseTreatmentArray, new CenterSingleChooseCallback() {
                        @Override
                        public void callback(int position) {
                            if (position == 0) {
                                tvChooseTreatment.setText("所有");
                                treatmentChartAdapter.setNewData(treatmentList);
                            } else {
                                // The name is read from the picker array rather than from
                                // treatmentList, because the positions refer to the de-duplicated
                                // names.
                                String methodName = chooseTreatmentArray[position];
                                tvChooseTreatment.setText(methodName);
                                List<TreatmentChartEntity> list = new ArrayList<>();
                                for (TreatmentChartEntity entity : treatmentList) {
                                    // Exact match on the treatment name; a row whose name is null
                                    // never matches a picked name.
                                    if (methodName.equals(entity.getSecondName())) {
                                        list.add(entity);
                                    }
                                }
                                // A new filtered list is handed to the adapter, so treatmentList
                                // still holds every row for a later "所有" choice.
                                treatmentChartAdapter.setNewData(list);
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }


    /**
     * Null until the first assay result arrives; that callback swaps a null result for an empty
     * list, so updateAssay can call size() on it.
     */
    private List<ReportAssayData> assayList;
    /**
     * Rebuilt on each symptom result and handed to the adapter as it is; the symptom picker
     * indexes it with position - 1.
     */
    private List<SymptomChartEntity> symptomList;
    /**
     * The full, unfiltered treatment rows; the treatment picker filters into new lists and leaves
     * this one untouched.
     */
    private List<TreatmentChartEntity> treatmentList;
    private SymptomChartAdapter symptomChartAdapter;
    private TreatmentChartAdapter treatmentChartAdapter;

    /**
     * Day-level "yyyy-MM-dd 00:00:00" strings sent with every request; initView and the range
     * picker fill them in.
     */
    private String currentStartStr = "";
    private String currentEndStr = "";

    /**
     * Index into ArrayConstant.healthDateRange from the last range pick; starts at 0, and the
     * range picker compares against it to decide whether to reload.
     */
    private int currentDateRangeIndex = 0;
    /**
     * Last value passed to setBlur; read later by the symptom picker so a chart shown after
     * blurring gets the same treatment.
     */
    private boolean needBlur = false;

    @Override
    public void getAssayItemDataSuccess(List<ReportAssayData> data) {
        // A null result becomes an empty list, which makes updateAssay clear its labels and draw
        // an all-empty chart rather than fail.
        if (data != null) {
            assayList = data;
        } else {
            assayList = new ArrayList<>();
        }
        // Each new assay result resets the selection to the first assay.
        currentAssayPosition = 0;
        updateAssay();
    }

    /**
     * 对化验表格更新
     */
    private void updateAssay() {
        // Rebuilds the assay section for currentAssayPosition over the current range; it needs
        // assayList to be non-null, which holds once getAssayItemDataSuccess has run.
        Calendar calendarS = Calendar.getInstance();
        calendarS.setTimeInMillis(currentStartTime);
        Calendar calendarE = Calendar.getInstance();
        calendarE.setTimeInMillis(currentEndTime);
        timeLineViewAssay.setData(calendarS, calendarE);
        llErrorContentAssay.setVisibility(View.GONE);
        assayLineChartView.setVisibility(View.VISIBLE);
        mySeekBarAssay.setVisibility(View.VISIBLE);
        timeLineViewAssay.setVisibility(View.VISIBLE);
        // count is the gap from the start day to the end timestamp and sets how many day slots
        // every chart array gets.
        int count = TimeHelper.getGapCount(calendarS, TimeUtils.millis2String(currentEndTime));
        int[] datas = new int[count];
        // Integer.MAX_VALUE marks a day with no result, because 0 can be a real assay value here,
        // unlike in the mood and symptom arrays.
        for (int i = 0; i < count; i++) {
            datas[i] = Integer.MAX_VALUE;
        }
        if (assayList.size() > 0) {
            tvChooseAssay.setText(CommonHelper.notNull(assayList.get(currentAssayPosition).getAssayName()));
            String unit = ArrayHelper.getAssayUnit(assayList.get(currentAssayPosition).getAssayUnit());
            // When the coded unit maps to "其他" (other), the free-text unit stored with the assay
            // is shown instead.
            if ("其他".equals(unit)) {
                unit = assayList.get(currentAssayPosition).getAssayOtherUnit();
            }
            tvAssayUnit.setText("单位：" + CommonHelper.notNull(unit));
            // Shows the assay's own latest number and date, whatever the chosen range; a missing
            // value shows as empty text.
            tvNewAssayValue.setText("最新数值为：" + CommonHelper.notNull(assayList.get(currentAssayPosition).getAssayNumber()) + CommonHelper.notNull(unit) + "(" + TimeHelper.getYMD(assayList.get(currentAssayPosition).getAssayTime()) + ")");
            List<ReportAssayValue> list = assayList.get(currentAssayPosition).getHistoryItemResps();
            if (list != null) {
                int size = list.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        // The day is mirrored into the array. With count = 31, a result on the
                        // start day (gap 0) lands at index 30, and one with gap 30 lands at index
                        // 0. Days outside 0..count-1 are dropped, and a later result on the same
                        // day overwrites an earlier one.
                        int day = TimeHelper.getGapCount(calendarS, list.get(i).getAssayTime());
                        if (day >= 0 && day < count) {
                            try {
                                datas[count - 1 - day] = Integer.valueOf(CommonHelper.notNull(list.get(i).getAssayNumber()));
                            } catch (NumberFormatException e) {
                                // A value that is not a whole number leaves the empty marker for that day.
                            }
                        }
                    }
                }
            }
        } else {
            // No assays: labels are emptied, but the chart still gets the all-empty array so it
            // redraws for the new range.
            tvChooseAssay.setText("");
            tvAssayUnit.setText("单位：");
            tvNewAssayValue.setText("最新数值为：");
        }
        assayLineChartView.setData(datas);
    }

    @Override
    public void getAssayItemDataError(String msg) {
        llErrorContentAssay.setVisibility(View.VISIBLE);
        tvErrorMsgAssay.setText(msg);
        assayLineChartView.setVisibility(View.GONE);
        mySeekBarAssay.setVisibility(View.GONE);
        timeLineViewAssay.setVisibility(View.GONE);
    }

    @Override
    public void getSymptomDataSuccess(List<ReportSymptomData> data) {
        llErrorContentSymptom.setVisibility(View.GONE);
        rlSymptomContent.setVisibility(View.VISIBLE);
        mySeekBarSymptom.setVisibility(View.VISIBLE);
        timeLineViewSymptom.setVisibility(View.VISIBLE);
        symptomLineChartView.setVisibility(View.GONE);
        rlSymptomLine.setVisibility(View.GONE);
        Calendar calendarS = Calendar.getInstance();
        calendarS.setTimeInMillis(currentStartTime);
        Calendar calendarE = Calendar.getInstance();
        calendarE.setTimeInMillis(currentEndTime);
        timeLineViewSymptom.setData(calendarS, calendarE);
        int count = TimeHelper.getGapCount(calendarS, TimeUtils.millis2String(currentEndTime));
        symptomList = new ArrayList<>();
        if (data != null) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                SymptomChartEntity symptomChartEntity = new SymptomChartEntity();
                symptomChartEntity.setName(data.get(i).getSymptomName());
                // Slot value 0 means no entry for that day, so severity is stored plus one. For
                // example, severity 0 becomes 1 and severity 2 becomes 3.
                int dataArray[] = new int[count];
                List<ReportSymptomValue> dataList = data.get(i).getSymptomDataUpdateResps();
                // Each symptom's update list is read without a null check, so the presenter must
                // supply a list, possibly empty, for every symptom.
                int dataSize = dataList.size();
                for (int j = 0; j < dataSize; j++) {
                    int day = TimeHelper.getGapCount(calendarS, dataList.get(j).getSymptomDate());
                    if (day >= 0 && day < count) {
                        // Same mirroring as the other charts: a gap of d days from the start goes
                        // to index count - 1 - d.
                        dataArray[count - 1 - day] = dataList.get(j).getSymptomSevere() + 1;
                    }
                }
                symptomChartEntity.setIntArray(dataArray);
                symptomList.add(symptomChartEntity);
            }
        }
        symptomChartAdapter.setNewData(symptomList);
    }


    @Override
    public void getSymptomDataError(String msg) {
        llErrorContentSymptom.setVisibility(View.VISIBLE);
        tvErrorMsgSymptom.setText(msg);
        rlSymptomContent.setVisibility(View.GONE);
        mySeekBarSymptom.setVisibility(View.GONE);
        timeLineViewSymptom.setVisibility(View.GONE);
        symptomLineChartView.setVisibility(View.GONE);
        rlSymptomLine.setVisibility(View.GONE);
    }

    @Override
    public void getPurposeDataSuccess(List<ReportPurposeData> data) {
        llErrorContentTreatment.setVisibility(View.GONE);
        rlTreatmentContent.setVisibility(View.VISIBLE);
        timeLineViewTreatment.setVisibility(View.VISIBLE);
        mySeekBarTreatment.setVisibility(View.VISIBLE);
        Calendar calendarS = Calendar.getInstance();
        calendarS.setTimeInMillis(currentStartTime);
        Calendar calendarE = Calendar.getInstance();
        calendarE.setTimeInMillis(currentEndTime);
        timeLineViewTreatment.setData(calendarS, calendarE);
        int count = TimeHelper.getGapCount(calendarS, TimeUtils.millis2String(currentEndTime));
        treatmentList = new ArrayList<>();
        if (data != null) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                TreatmentChartEntity treatmentChartEntity = new TreatmentChartEntity();
                treatmentChartEntity.setName(data.get(i).getPurposeName());
                treatmentChartEntity.setSecondName(data.get(i).getTreatmentName());
                // left is the gap to the treatment's start; when the end time is empty, right
                // defaults to the last day slot, so an open treatment runs to the range end.
                int left = TimeHelper.getGapCount(calendarS, data.get(i).getTreatmentStartTime());
                int right = count - 1;
                if (!CommonHelper.isEmpty(data.get(i).getTreatmentEndTime())) {
                    right = TimeHelper.getGapCount(calendarS, data.get(i).getTreatmentEndTime());
                }
                // The bounds are mirrored and swapped to match the chart's backward indexing. With
                // count = 31, start gap 5 and no end: right = 30, so the stored left is 0 and the
                // stored right is 25.
                treatmentChartEntity.setLeft(count - 1 - right);
                treatmentChartEntity.setRight(count - 1 - left);
                treatmentChartEntity.setTotal(count);
                // New rows start at the seek bar's current progress, so they line up with the
                // other charts without waiting for the next drag.
                treatmentChartEntity.setProgress(mySeekBarTreatment.getProgress());
                treatmentList.add(treatmentChartEntity);
            }
        }
        treatmentChartAdapter.setNewData(treatmentList);
    }

    @Override
    public void getPurposeDataError(String msg) {
        llErrorContentTreatment.setVisibility(View.VISIBLE);
        tvErrorMsgTreatment.setText(msg);
        rlTreatmentContent.setVisibility(View.GONE);
        timeLineViewTreatment.setVisibility(View.GONE);
        mySeekBarTreatment.setVisibility(View.GONE);
    }

    @Override
    public void getMoonDataSuccess(List<ReportMoonData> data) {
        llErrorContentMood.setVisibility(View.GONE);
        moodLineChartView.setVisibility(View.VISIBLE);
        mySeekBarMood.setVisibility(View.VISIBLE);
        timeLineViewMood.setVisibility(View.VISIBLE);
        Calendar calendarS = Calendar.getInstance();
        calendarS.setTimeInMillis(currentStartTime);
        Calendar calendarE = Calendar.getInstance();
        calendarE.setTimeInMillis(currentEndTime);
        timeLineViewMood.setData(calendarS, calendarE);
        int count = TimeHelper.getGapCount(calendarS, TimeUtils.millis2String(currentEndTime));
        // Slots are 0 for days without a record, so each mood is stored plus one. For example,
        // mood 0 becomes 1, which keeps it apart from an empty day.
        int[] datas = new int[count];
        if (data != null) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                int day = TimeHelper.getGapCount(calendarS, data.get(i).getCreateDate());
                // Records outside the range are skipped, and a later record on the same day
                // replaces an earlier one.
                if (day >= 0 && day < count) {
                    datas[count - 1 - day] = data.get(i).getMood() + 1;
                }
            }
        }
        moodLineChartView.setData(datas);
    }

    @Override
    public void getMoonDataError(String msg) {
        llErrorContentMood.setVisibility(View.VISIBLE);
        tvErrorMsgMood.setText(msg);
        moodLineChartView.setVisibility(View.GONE);
        mySeekBarMood.setVisibility(View.GONE);
        timeLineViewMood.setVisibility(View.GONE);
    }
    /**
     * 对页面进行模糊化处理
     */
    public void setBlur(boolean blur) {
        // Only the page-wide blurView is made visible. The section blur views stay hidden but are
        // given their radius and overlay colour ahead of time, and the two symptom ones only when
        // their container is on screen; the symptom picker covers a chart shown later by reading
        // needBlur. Turning blur off hides every blur view and sets their radius to 0.
        needBlur = blur;
        if (blur) {
            blurView.setVisibility(View.VISIBLE);
            // The radius is given in dp and turned into pixels with the screen's display metrics,
            // so the blur looks the same on every screen density.
            blurView.setBlurRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BlurConstants.BLUR_RADIUS, getResources().getDisplayMetrics()));
            blurView.setOverlayColor(BlurConstants.BLUR_COLOR);
            blurViewMood.setVisibility(View.GONE);
            blurViewAssay.setVisibility(View.GONE);
            blurViewTreatment.setVisibility(View.GONE);
            blurViewMood.setBlurRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BlurConstants.BLUR_RADIUS, getResources().getDisplayMetrics()));
            blurViewMood.setOverlayColor(BlurConstants.BLUR_COLOR);
            blurViewAssay.setBlurRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BlurConstants.BLUR_RADIUS, getResources().getDisplayMetrics()));
            blurViewAssay.setOverlayColor(BlurConstants.BLUR_COLOR);
            blurViewTreatment.setBlurRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BlurConstants.BLUR_RADIUS, getResources().getDisplayMetrics()));
            blurViewTreatment.setOverlayColor(BlurConstants.BLUR_COLOR);
            // Only the symptom view currently on screen is configured; the other is handled when
            // the symptom picker switches to it.
            if (rlSymptomContent.getVisibility() == View.VISIBLE) {
                blurViewSymptom.setVisibility(View.GONE);
                blurViewSymptom.setBlurRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BlurConstants.BLUR_RADIUS, getResources().getDisplayMetrics()));
                blurViewSymptom.setOverlayColor(BlurConstants.BLUR_COLOR);
            }
            if (rlSymptomLine.getVisibility() == View.VISIBLE) {
                blurViewSymptomLineChart.setVisibility(View.GONE);
                blurViewSymptomLineChart.setBlurRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BlurConstants.BLUR_RADIUS, getResources().getDisplayMetrics()));
                blurViewSymptomLineChart.setOverlayColor(BlurConstants.BLUR_COLOR);
            }
        } else {
            // Everything is hidden first, then each radius is set to 0, so a blur view that
            // becomes visible later shows no blur.
            blurView.setVisibility(View.GONE);
            blurViewMood.setVisibility(View.GONE);
            blurViewAssay.setVisibility(View.GONE);
            blurViewTreatment.setVisibility(View.GONE);
            blurViewSymptom.setVisibility(View.GONE);
            blurViewSymptomLineChart.setVisibility(View.GONE);
            blurViewMood.setBlurRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            blurViewAssay.setBlurRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            blurViewTreatment.setBlurRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            blurViewSymptom.setBlurRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            blurViewSymptomLineChart.setBlurRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
        }
    }
}
