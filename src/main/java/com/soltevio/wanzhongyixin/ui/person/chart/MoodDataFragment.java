/*
 * Shows a user's mood records for the last 31 days as a line chart with a time axis, a seek bar
 * and three date labels. initView sets the date window and wires the seek bar and chart listeners.
 * loadData then asks MoodPresenter for that window's records, and the presenter answers through
 * getMoonDataSuccess or getMoonDataError. The success path turns the record list into one int slot
 * per day for MoodLineChartView. The error path hides the chart widgets and shows the message
 * instead.
 */
package com.soltevio.wanzhongyixin.ui.person.chart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.ReportMoonData;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.widget.charts.MoodLineChartView;
import com.soltevio.wanzhongyixin.widget.charts.MySeekBar;
import com.soltevio.wanzhongyixin.widget.charts.OnChartChangeCallback;
import com.soltevio.wanzhongyixin.widget.charts.TimeLineView;

import java.util.Calendar;
import java.util.List;

public class MoodDataFragment extends MvpBaseFragment<MoodPresenter> implements MoodView {

    @BindView(R.id.ll_error_content_mood)
    LinearLayout llErrorContentMood;
    @BindView(R.id.tv_error_msg_mood)
    TextView tvErrorMsgMood;
    @BindView(R.id.mood_line_chart)
    MoodLineChartView moodLineChartView;
    @BindView(R.id.my_seek_bar_mood)
    MySeekBar mySeekBarMood;
    @BindView(R.id.time_line_view_mood)
    TimeLineView timeLineViewMood;
    @BindView(R.id.tv_mood_start)
    TextView tvMoodStart;
    @BindView(R.id.tv_mood_center)
    TextView tvMoodCenter;
    @BindView(R.id.tv_mood_end)
    TextView tvMoodEnd;

    /**
     * Window bounds in milliseconds: the end stays at the moment the fragment was created, while
     * initView moves the start back 31 days.
     */
    private long currentStartTime = System.currentTimeMillis();
    private long currentEndTime = System.currentTimeMillis();
    /**
     * Request bounds as date strings; they are empty until initView fills them, so loadData
     * depends on initView having run first.
     */
    private String currentStartStr = "";
    private String currentEndStr = "";


    @Override
    protected Object getLayout() {
        return R.layout.frag_person_mood_data;
    }

    @Override
    protected void initView() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -31);
        currentStartTime = calendar.getTimeInMillis();
        // The 00:00:00 digits are literal text in the pattern, so each bound is sent as its
        // calendar day followed by a fixed midnight time.
        currentStartStr = TimeUtils.millis2String(currentStartTime, "yyyy-MM-dd 00:00:00");
        currentEndStr = TimeUtils.millis2String(currentEndTime, "yyyy-MM-dd 00:00:00");

        mySeekBarMood.setOnProgressChangeListener(progressChangeListener);
        moodLineChartView.setOnChartChangeCallback(moodChangeCallback);

    }

    @Override
    protected MoodPresenter createPresenter() {
        return new MoodPresenter();
    }

    @Override
    protected void loadData() {
        mPresenter.getMoonData(currentStartStr, currentEndStr, SPDataManager.getUserID());
    }

    /**
     * Keeps the chart in step with the seek bar by passing the raw progress straight through.
     */
    private MySeekBar.OnProgressChangeListener progressChangeListener = new MySeekBar.OnProgressChangeListener() {
        @Override
        public void onProgress(float progress) {
            moodLineChartView.setProgress(progress);
        }
    };

    /**
     * Updates the three date labels from day offsets reported by the chart. Each offset counts
     * days back from today and -1 clears its label, so an offset of 0 shows today's date and 3
     * shows the date three days earlier, formatted as yyyy.MM.dd.
     */
    private OnChartChangeCallback moodChangeCallback = new OnChartChangeCallback() {
        @Override
        public void onChange(int star, int center, int end) {
            // 是0 表示当天返回当天的日期
            if (star == -1) {
                tvMoodStart.setText("");
            } else {
                Calendar calendarStar = Calendar.getInstance();
                calendarStar.add(Calendar.DATE, -star);
                String start = TimeUtils.millis2String(calendarStar.getTimeInMillis(), "yyyy.MM.dd");
                tvMoodStart.setText(start);
            }

            if (center == -1) {
                tvMoodCenter.setText("");
            } else {
                Calendar calendarCenter = Calendar.getInstance();
                calendarCenter.add(Calendar.DATE, -center);
                String centert = TimeUtils.millis2String(calendarCenter.getTimeInMillis(), "yyyy.MM.dd");
                tvMoodCenter.setText(centert);
            }

            if (end == -1) {
                tvMoodEnd.setText("");
            } else {
                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.add(Calendar.DATE, -end);
                String endStr = TimeUtils.millis2String(calendarEnd.getTimeInMillis(), "yyyy.MM.dd");
                tvMoodEnd.setText(endStr);

            }
        }
    };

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

        // count is the number of daily slots, taken from TimeHelper's gap between the start
        // calendar and the end time string.
        int count = TimeHelper.getGapCount(calendarS, TimeUtils.millis2String(currentEndTime));
        int[] datas = new int[count];

        // Null data leaves every slot at 0. Records whose day gap falls outside 0..count-1 are
        // dropped, and two records on the same day leave only the one later in the list.
        if (data != null) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                int day = TimeHelper.getGapCount(calendarS, data.get(i).getCreateDate());
                if (day >= 0 && day < count) {
                    // Slots are filled in reverse and shifted by one: with count 31, a record at
                    // gap 0 lands in slot 30 and one at gap 30 in slot 0. A mood of 0 is stored as
                    // 1, so 0 keeps meaning no record that day.
                    datas[count - 1 - day] = data.get(i).getMood() + 1;
                }
            }
        }
        moodLineChartView.setData(datas);
    }

    @Override
    public void getMoonDataError(String msg) {
        // The error panel replaces the chart, seek bar and time axis, which stay hidden until a
        // later successful load.
        llErrorContentMood.setVisibility(View.VISIBLE);
        tvErrorMsgMood.setText(msg);
        moodLineChartView.setVisibility(View.GONE);
        mySeekBarMood.setVisibility(View.GONE);
        timeLineViewMood.setVisibility(View.GONE);
    }
}
