/*
 * Shows treatment-method bars over the last 31 days. loadData asks the presenter for the medical
 * records, and getCaseSuccess then requests purpose data for the first record's id over the range
 * set in initView. getPurposeDataSuccess turns each item into a row whose left and right indexes
 * are day offsets counted back from the range end. Errors from either request replace the content
 * with an error panel. Seek bar progress is forwarded to the adapter, which holds the rows.
 */
package com.soltevio.wanzhongyixin.ui.person.chart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.TreatmentChartAdapter;
import com.soltevio.wanzhongyixin.adapter.TreatmentChartEntity;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.entity.ReportPurposeData;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.widget.charts.MySeekBar;
import com.soltevio.wanzhongyixin.widget.charts.TimeLineView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TreatMethodDataFragment extends MvpBaseFragment<TreatMethodPresenter> implements TreatMethodView {

    @BindView(R.id.ll_error_content_treatment)
    LinearLayout llErrorContentTreatment;
    @BindView(R.id.tv_error_msg_treatment)
    TextView tvErrorMsgTreatment;
    @BindView(R.id.tv_choose_treatment)
    TextView tvChooseTreatment;
    @BindView(R.id.my_seek_bar_treatment)
    MySeekBar mySeekBarTreatment;
    @BindView(R.id.time_line_view_treatment)
    TimeLineView timeLineViewTreatment;
    @BindView(R.id.recycler_view_treatment)
    RecyclerView recyclerViewTreatment;
    @BindView(R.id.rl_treatment_content)
    RelativeLayout rlTreatmentContent;

    private TreatmentChartAdapter treatmentChartAdapter;

    /**
     * Captured when the fragment object is created and never updated afterwards, so it stays the
     * range end even if the screen is shown later; initView only moves the start.
     */
    private long currentStartTime = System.currentTimeMillis();
    private long currentEndTime = System.currentTimeMillis();
    /**
     * Range bounds as sent with the purpose request; they stay empty until initView fills them.
     */
    private String currentStartStr = "";
    private String currentEndStr = "";

    /**
     * Rebuilt on each successful response and handed to the adapter.
     */
    private List<TreatmentChartEntity> treatmentList;

    @Override
    protected Object getLayout() {
        return R.layout.frag_person_treat_method_data;
    }

    @Override
    protected void initView() {
        Calendar calendar = Calendar.getInstance();
        //当前日期时间一个月前
        calendar.add(Calendar.DATE, -31);
        currentStartTime = calendar.getTimeInMillis();
        // The 00:00:00 part of the pattern is literal text, so both bounds are sent as midnight of
        // their day whatever the clock time.
        currentStartStr = TimeUtils.millis2String(currentStartTime, "yyyy-MM-dd 00:00:00");
        currentEndStr = TimeUtils.millis2String(currentEndTime, "yyyy-MM-dd 00:00:00");

        recyclerViewTreatment.setLayoutManager(new LinearLayoutManager(getContext()));
        treatmentChartAdapter = new TreatmentChartAdapter(R.layout.layout_item_treatment_chart);
        recyclerViewTreatment.setAdapter(treatmentChartAdapter);

        mySeekBarTreatment.setOnProgressChangeListener(progressChangeListener);


    }

    @Override
    protected TreatMethodPresenter createPresenter() {
        return new TreatMethodPresenter();
    }

    @Override
    protected void loadData() {
        // This only fetches the case. The purpose request goes out from getCaseSuccess.
        mPresenter.getMyMedicalRecord();
    }

    @Override
    public void getCaseSuccess(String id) {
        mPresenter.getPurposeData(currentStartStr, currentEndStr, id);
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
        //设置时间轴
        timeLineViewTreatment.setData(calendarS, calendarE);
        //获取天数差
        int count = TimeHelper.getGapCount(calendarS, TimeUtils.millis2String(currentEndTime));

        //初始化列表
        treatmentList = new ArrayList<>();
        // A null list still yields an empty row list, which clears the adapter below.
        if(data!=null){
            int size = data.size();
            for(int i=0;i<size;i++){
                TreatmentChartEntity treatmentChartEntity = new TreatmentChartEntity();
                treatmentChartEntity.setName(data.get(i).getPurposeName());
                treatmentChartEntity.setSecondName(data.get(i).getTreatmentName());
                //从第几个到第几个

                //日记时间转换为位置从右至左
                int left = TimeHelper.getGapCount(calendarS, data.get(i).getTreatmentStartTime());
                // Without an end time the bar runs to the last slot, count - 1, which becomes 0
                // after mirroring.
                int right = count - 1;
                if (!CommonHelper.isEmpty(data.get(i).getTreatmentEndTime())) {
                    //如果有结束时间才赋值，否则就到最后
                    right = TimeHelper.getGapCount(calendarS, data.get(i).getTreatmentEndTime());
                }
                // Indexes are flipped so they count from the range end: with count 32, a start
                // offset of 5 and an end offset of 10, left becomes 26 and right becomes 21.
                treatmentChartEntity.setLeft(count - 1 - left);
                treatmentChartEntity.setRight(count - 1 - right);
                treatmentChartEntity.setTotal(count);
                treatmentList.add(treatmentChartEntity);


            }
        }


        treatmentChartAdapter.setNewData(treatmentList);
    }

    @Override
    public void getPurposeDataError(String msg) {
        // Hiding the content and both axis widgets leaves only the message; a later success turns
        // them back on.
        llErrorContentTreatment.setVisibility(View.VISIBLE);
        tvErrorMsgTreatment.setText(msg);
        rlTreatmentContent.setVisibility(View.GONE);
        timeLineViewTreatment.setVisibility(View.GONE);
        mySeekBarTreatment.setVisibility(View.GONE);
    }

    /**
     * Forwards every seek bar move to the adapter. It is attached in initView after the adapter is
     * built, so the adapter already exists when the first progress arrives.
     */
    private MySeekBar.OnProgressChangeListener progressChangeListener = new MySeekBar.OnProgressChangeListener() {
        @Override
        public void onProgress(float progress) {
            treatmentChartAdapter.notifyProgress(progress);
        }
    };

}
