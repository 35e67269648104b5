/*
 * Shows how severe each of a user's symptoms was on each of the last 31 days, one symptom at a
 * time, on a line chart with a time axis, seek bar and date labels. Loading takes two requests.
 * First, loadData or the retry button asks SymptomPresenter for the user's own medical record.
 * Then getCaseSuccess receives its id and requests the symptom data for the window, and the answer
 * arrives in getSymptomDataSuccess or getSymptomDataError. The success path builds one daily
 * series per symptom, and chooseItem puts one series on the chart.
 */
package com.soltevio.wanzhongyixin.ui.person.chart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.SymptomChartEntity;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.entity.ReportSymptomData;
import com.soltevio.wanzhongyixin.entity.ReportSymptomValue;
import com.soltevio.wanzhongyixin.helper.CenterSingleChooseCallback;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.widget.charts.MySeekBar;
import com.soltevio.wanzhongyixin.widget.charts.OnChartChangeCallback;
import com.soltevio.wanzhongyixin.widget.charts.SymptomLineChartView;
import com.soltevio.wanzhongyixin.widget.charts.TimeLineView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SymptomDataFragment extends MvpBaseFragment<SymptomPresenter> implements SymptomView {

    @BindView(R.id.ll_error_content_symptom)
    LinearLayout llErrorContentSymptom;
    @BindView(R.id.tv_error_msg_symptom)
    TextView tvErrorMsgSymptom;
    @BindView(R.id.symptom_line_chart)
    SymptomLineChartView symptomLineChartView;
    @BindView(R.id.my_seek_bar_symptom)
    MySeekBar mySeekBarSymptom;
    @BindView(R.id.time_line_view_symptom)
    TimeLineView timeLineViewSymptom;
    @BindView(R.id.tv_choose_symptom)
    TextView tvChooseSymptom;
    @BindView(R.id.tv_symptom_start)
    TextView tvSymptomStart;
    @BindView(R.id.tv_symptom_center)
    TextView tvSymptomCenter;
    @BindView(R.id.tv_symptom_end)
    TextView tvSymptomEnd;

    /**
     * One entry per symptom in the order received, each holding its name and daily series. It is
     * null until the first successful load and replaced on every later one.
     */
    private List<SymptomChartEntity> symptomList;

    /**
     * Same window as the mood chart: the end is fixed at creation, initView moves the start back
     * 31 days, and the strings stay empty until initView runs.
     */
    private long currentStartTime = System.currentTimeMillis();
    private long currentEndTime = System.currentTimeMillis();

    private String currentStartStr = "";
    private String currentEndStr = "";

    @Override
    protected Object getLayout() {
        return R.layout.frag_person_symptom_data;
    }

    @Override
    protected void initView() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -31);
        currentStartTime = calendar.getTimeInMillis();
        currentStartStr = TimeUtils.millis2String(currentStartTime, "yyyy-MM-dd 00:00:00");
        currentEndStr = TimeUtils.millis2String(currentEndTime, "yyyy-MM-dd 00:00:00");

        mySeekBarSymptom.setOnProgressChangeListener(progressChangeListener);
        symptomLineChartView.setOnChartChangeCallback(moodChangeCallback);
    }

    @Override
    protected SymptomPresenter createPresenter() {
        return new SymptomPresenter();
    }

    @Override
    protected void loadData() {
        mPresenter.getMyMedicalRecord();
    }

    /**
     * Passes seek bar progress straight to the chart.
     */
    private MySeekBar.OnProgressChangeListener progressChangeListener = new MySeekBar.OnProgressChangeListener() {
        @Override
        public void onProgress(float progress) {
            symptomLineChartView.setProgress(progress);
        }
    };

    /**
     * Each argument is a count of days back from today, so 0 shows today's date and 3 the date
     * three days earlier; -1 clears its label.
     */
    private OnChartChangeCallback moodChangeCallback = new OnChartChangeCallback() {
        @Override
        public void onChange(int star, int center, int end) {
            // 是0 表示当天返回当天的日期
            if (star == -1) {
                tvSymptomStart.setText("");
            } else {
                Calendar calendarStar = Calendar.getInstance();
                calendarStar.add(Calendar.DATE, -star);
                String start = TimeUtils.millis2String(calendarStar.getTimeInMillis(), "yyyy.MM.dd");
                tvSymptomStart.setText(start);
            }

            if (center == -1) {
                tvSymptomCenter.setText("");
            } else {
                Calendar calendarCenter = Calendar.getInstance();
                calendarCenter.add(Calendar.DATE, -center);
                String centert = TimeUtils.millis2String(calendarCenter.getTimeInMillis(), "yyyy.MM.dd");
                tvSymptomCenter.setText(centert);
            }

            if (end == -1) {
                tvSymptomEnd.setText("");
            } else {
                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.add(Calendar.DATE, -end);
                String endStr = TimeUtils.millis2String(calendarEnd.getTimeInMillis(), "yyyy.MM.dd");
                tvSymptomEnd.setText(endStr);

            }
        }
    };

    @Override
    public void getSymptomDataSuccess(List<ReportSymptomData> data) {
        llErrorContentSymptom.setVisibility(View.GONE);
        mySeekBarSymptom.setVisibility(View.VISIBLE);
        timeLineViewSymptom.setVisibility(View.VISIBLE);
        // The chart stays hidden here and only becomes visible once chooseItem has a symptom to
        // show.
        symptomLineChartView.setVisibility(View.GONE);

        Calendar calendarS = Calendar.getInstance();
        calendarS.setTimeInMillis(currentStartTime);

        Calendar calendarE = Calendar.getInstance();
        calendarE.setTimeInMillis(currentEndTime);
        timeLineViewSymptom.setData(calendarS, calendarE);

        // count is the number of daily slots, taken from TimeHelper's gap between the window start
        // and end; every symptom's array has this length.
        int count = TimeHelper.getGapCount(calendarS, TimeUtils.millis2String(currentEndTime));

        symptomList = new ArrayList<>();

        if (data != null) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                SymptomChartEntity symptomChartEntity = new SymptomChartEntity();
                symptomChartEntity.setName(data.get(i).getSymptomName());

                int[] dataArray = new int[count];
                List<ReportSymptomValue> dataList = data.get(i).getSymptomDataUpdateResps();
                int dataSize = dataList.size();
                for (int j = 0; j < dataSize; j++) {
                    // Values are placed as in the mood chart, reversed by day gap and shifted by
                    // one. With count 31, a record at gap 0 fills slot 30 and a severity of 0 is
                    // stored as 1; gaps outside 0..count-1 are skipped.
                    int day = TimeHelper.getGapCount(calendarS, dataList.get(j).getSymptomDate());
                    if (day >= 0 && day < count) {
                        dataArray[count - 1 - day] = dataList.get(j).getSymptomSevere() + 1;
                    }
                }
                symptomChartEntity.setIntArray(dataArray);
                symptomList.add(symptomChartEntity);
            }
        }

        // With at least one symptom the first is shown at once; with none the chart stays hidden
        // and only a short toast appears.
        if (symptomList.size() > 0) {
            chooseItem(0);
        }else{
            ToastUtils.showShort("暂无数据");
        }
    }

    @Override
    public void getSymptomDataError(String msg) {
        llErrorContentSymptom.setVisibility(View.VISIBLE);
        tvErrorMsgSymptom.setText(msg);
        mySeekBarSymptom.setVisibility(View.GONE);
        timeLineViewSymptom.setVisibility(View.GONE);
        symptomLineChartView.setVisibility(View.GONE);
    }

    @Override
    public void getCaseSuccess(String id) {
        // Second step of loading: the record id from the first request selects whose symptom data
        // is fetched for the window.
        mPresenter.getSymptomData(currentStartStr, currentEndStr, id);
    }


    @OnClick({R.id.tv_choose_symptom, R.id.tv_retry_symptom})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose_symptom:
                // The picker only opens once a load has produced symptoms. Its positions match
                // symptomList indexes, which chooseItem relies on.
                if (symptomList != null && symptomList.size() > 0) {
                    int size = symptomList.size();
                    String[] chooseSymptomArray = new String[size];
                    for (int i = 0; i < size; i++) {
                        chooseSymptomArray[i] = symptomList.get(i).getName();
                    }
                    DialogHelper.showCenterDialog(getContext(), chooseSymptomArray, new CenterSingleChooseCallback() {
                        @Override
                        public void callback(int position) {
                            chooseItem(position);
                        }
                    });
                }
                break;
            case R.id.tv_retry_symptom:
                // reload the user's own case; its id arrives in getCaseSuccess
                mPresenter.getMyMedicalRecord();
                break;
        }

    }

    /**
     * position must be a valid symptomList index. It comes either as 0 after a non-empty load or
     * from the picker, whose list is built from the same entries.
     */
    private void chooseItem(int position) {
        tvChooseSymptom.setText(symptomList.get(position).getName());
        symptomLineChartView.setVisibility(View.VISIBLE);
        symptomLineChartView.setData(symptomList.get(position).getIntArray());

        // Reapplies the seek bar's current progress so the new series matches the position already
        // chosen on the bar.
        symptomLineChartView.setProgress(mySeekBarSymptom.getProgress());
    }
}
