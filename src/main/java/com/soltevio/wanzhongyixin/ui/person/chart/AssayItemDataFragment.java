/*
 * Shows one assay item at a time as a daily line chart, with a seek bar and a time line beneath
 * it. The window runs from 31 days before initView up to the moment the fragment was created.
 * loadData asks AssayItemPresenter for the window's data. On success the list is stored and item 0
 * is drawn through updateAssay; on failure the chart is hidden and an error with a retry button is
 * shown. The chooser dialog switches the current item and redraws, the seek bar forwards its
 * progress to the chart, and the chart reports the visible day offsets back so they can be shown
 * as date labels.
 */
package com.soltevio.wanzhongyixin.ui.person.chart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.ReportAssayData;
import com.soltevio.wanzhongyixin.entity.ReportAssayValue;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CenterSingleChooseCallback;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.widget.charts.AssayLineChartView;
import com.soltevio.wanzhongyixin.widget.charts.MySeekBar;
import com.soltevio.wanzhongyixin.widget.charts.OnChartChangeCallback;
import com.soltevio.wanzhongyixin.widget.charts.TimeLineView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 项目名称：万众·益信
 * 类描述：单个检测项详情
 */
public class AssayItemDataFragment extends MvpBaseFragment<AssayItemPresenter> implements AssayItemView {

    @BindView(R.id.tv_new_assay_value)
    TextView tvNewAssayValue;
    @BindView(R.id.tv_assay_unit)
    TextView tvAssayUnit;
    @BindView(R.id.tv_error_msg_assay)
    TextView tvErrorMsgAssay;
    @BindView(R.id.ll_error_content_assay)
    LinearLayout llErrorContentAssay;
    @BindView(R.id.time_line_view_assay)
    TimeLineView timeLineViewAssay;
    @BindView(R.id.my_seek_bar_assay)
    MySeekBar mySeekBarAssay;
    @BindView(R.id.assay_line_chart_view)
    AssayLineChartView assayLineChartView;
    @BindView(R.id.tv_assay_start)
    TextView tvAssayStart;
    @BindView(R.id.tv_assay_center)
    TextView tvAssayCenter;
    @BindView(R.id.tv_assay_end)
    TextView tvAssayEnd;
    @BindView(R.id.tv_choose_assay)
    TextView tvChooseAssay;

    /**
     * currentEndTime is fixed when the fragment is created and is never updated; initView resets
     * currentStartTime.
     */
    private long currentStartTime = System.currentTimeMillis();
    private long currentEndTime = System.currentTimeMillis();

    /**
     * Query bounds sent to the server, both formatted to midnight of their day.
     */
    private String currentStartStr = "";
    private String currentEndStr = "";

    /**
     * Index into assayList of the item on screen; it stays -1 until the first successful load.
     */
    private int currentAssayPosition = -1;

    /**
     * Stays null until a successful load, which is why the chooser checks it for null before using
     * it.
     */
    private List<ReportAssayData> assayList;

    @Override
    protected Object getLayout() {
        return R.layout.frag_person_assay_item_data;
    }

    @Override
    protected void initView() {
        Calendar calendar = Calendar.getInstance();
        // The window starts 31 calendar days before now; the end stays at the time the fragment
        // was created.
        calendar.add(Calendar.DAY_OF_MONTH, -31);
        currentStartTime = calendar.getTimeInMillis();
        currentStartStr = TimeUtils.millis2String(currentStartTime, "yyyy-MM-dd 00:00:00");
        currentEndStr = TimeUtils.millis2String(currentEndTime, "yyyy-MM-dd 00:00:00");
        mySeekBarAssay.setOnProgressChangeListener(progressChangeListener);
        assayLineChartView.setOnChartChangeCallback(moodChangeCallback);
    }

    @Override
    protected AssayItemPresenter createPresenter() {
        return new AssayItemPresenter();
    }

    @Override
    protected void loadData() {
        mPresenter.getAssayItemData(currentStartStr, currentEndStr, SPDataManager.getUserID());
    }

    @Override
    public void getAssayItemDataSuccess(List<ReportAssayData> data) {
        // A null result is treated as an empty list, so updateAssay can call size() and show the
        // blank labels.
        if (data != null) {
            assayList = data;
        } else {
            assayList = new ArrayList<>();
        }
        // Every successful load resets the selection to the first item, including a load started
        // by retry.
        currentAssayPosition = 0;
        updateAssay();
    }

    /**
     * Rebuilds the whole display for currentAssayPosition. It expects assayList to be non-null,
     * which holds for both of its callers: the success callback and the chooser.
     */
    private void updateAssay() {
        Calendar calendarS = Calendar.getInstance();
        calendarS.setTimeInMillis(currentStartTime);
        Calendar calendarE = Calendar.getInstance();
        calendarE.setTimeInMillis(currentEndTime);
        timeLineViewAssay.setData(calendarS, calendarE);
        // Undoes what getAssayItemDataError hid, so a retry that succeeds brings the chart back.
        llErrorContentAssay.setVisibility(View.GONE);
        assayLineChartView.setVisibility(View.VISIBLE);
        mySeekBarAssay.setVisibility(View.VISIBLE);
        timeLineViewAssay.setVisibility(View.VISIBLE);
        // One slot per day from the window start to the end, counting both ends.
        int count = TimeHelper.getGapCount(calendarS, TimeUtils.millis2String(currentEndTime)) + 1;
        // Days without a value are marked with Integer.MAX_VALUE
        int[] datas = new int[count];
        for (int i = 0; i < count; i++) {
            datas[i] = Integer.MAX_VALUE;
        }
        if (assayList.size() > 0) {
            tvChooseAssay.setText(CommonHelper.notNull(assayList.get(currentAssayPosition).getAssayName()));
            String unit = ArrayHelper.getAssayUnit(assayList.get(currentAssayPosition).getAssayUnit());
            // An item whose unit code maps to "其他" uses its free-text unit instead.
            if("其他".equals(unit)){
                unit = assayList.get(currentAssayPosition).getAssayOtherUnit();
            }
            tvAssayUnit.setText("单位：" + CommonHelper.notNull(unit));
            tvNewAssayValue.setText("最新数值为：" + CommonHelper.notNull(assayList.get(currentAssayPosition).getAssayNumber()) + CommonHelper.notNull(unit) + "(" + TimeHelper.getYMD(assayList.get(currentAssayPosition).getAssayTime()) + ")");
            List<ReportAssayValue> list = assayList.get(currentAssayPosition).getHistoryItemResps();
            if (list != null) {
                int size = list.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        int day = TimeHelper.getGapCount(calendarS, list.get(i).getAssayTime());
                        // Readings dated outside the window are dropped rather than written out of
                        // bounds.
                        if (day >= 0 && day < count) {
                            try {
                                // Index 0 is the newest day. A reading on the start day (gap 0)
                                // lands at count - 1, and one on the last day lands at 0. A later
                                // reading on the same day overwrites an earlier one.
                                datas[count - 1 - day] = Integer.valueOf(CommonHelper.notNull(list.get(i).getAssayNumber()));
                            } catch (NumberFormatException e) {
                                // A value that is not a whole number leaves the day empty.
                            }
                        }
                    }
                }
            }
        } else {
            // With no items the labels are cleared, but the chart is still drawn with every slot
            // left empty.
            tvChooseAssay.setText("");
            tvAssayUnit.setText("单位：");
            tvNewAssayValue.setText("最新数值为：");
        }
        assayLineChartView.setData(datas);
    }

    @Override
    public void getAssayItemDataError(String msg) {
        // Only the chart, seek bar and time line are hidden; the labels keep whatever the last
        // successful load set.
        llErrorContentAssay.setVisibility(View.VISIBLE);
        tvErrorMsgAssay.setText(msg);
        assayLineChartView.setVisibility(View.GONE);
        mySeekBarAssay.setVisibility(View.GONE);
        timeLineViewAssay.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_choose_assay, R.id.tv_retry_assay})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_retry_assay:
                // Retries with the same window, because the start and end strings are not
                // recomputed.
                mPresenter.getAssayItemData(currentStartStr, currentEndStr, SPDataManager.getUserID());
                break;
            case R.id.tv_choose_assay:
                if (assayList != null && assayList.size() > 0) {
                    int size = assayList.size();
                    // Dialog entries follow the order of assayList, so the chosen position indexes
                    // it directly.
                    String[] chooseAssayArray = new String[size];
                    for (int i = 0; i < size; i++) {
                        chooseAssayArray[i] = assayList.get(i).getAssayName();
                    }
                    DialogHelper.showCenterDialog(getContext(), chooseAssayArray, new CenterSingleChooseCallback() {
                        @Override
                        public void callback(int position) {
                            if (currentAssayPosition != position) {
                                currentAssayPosition = position;
                            }
                            // Redraws even when the same item is chosen again.
                            updateAssay();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Seek bar progress is passed straight to the chart; nothing here interprets it.
     */
    private MySeekBar.OnProgressChangeListener progressChangeListener = new MySeekBar.OnProgressChangeListener() {
        @Override
        public void onProgress(float progress) {
            assayLineChartView.setProgress(progress);
        }
    };

    /**
     * Receives three day offsets from the chart, each counted back from today, which matches
     * datas, where index 0 is the newest day. An offset of -1 means no label. For example, an
     * offset of 3 shows the date three days before now as yyyy.MM.dd.
     */
    private OnChartChangeCallback moodChangeCallback = new OnChartChangeCallback() {
        @Override
        public void onChange(int star, int center, int end) {
            if (star == -1) {
                tvAssayStart.setText("");
            } else {
                Calendar calendarStar = Calendar.getInstance();
                calendarStar.add(Calendar.DAY_OF_MONTH, -star);
                String start = TimeUtils.millis2String(calendarStar.getTimeInMillis(), "yyyy.MM.dd");
                tvAssayStart.setText(start);
            }
            if (center == -1) {
                tvAssayCenter.setText("");
            } else {
                Calendar calendarCenter = Calendar.getInstance();
                calendarCenter.add(Calendar.DAY_OF_MONTH, -center);
                String centert = TimeUtils.millis2String(calendarCenter.getTimeInMillis(), "yyyy.MM.dd");
                tvAssayCenter.setText(centert);
            }
            if (end == -1) {
                tvAssayEnd.setText("");
            } else {
                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.add(Calendar.DAY_OF_MONTH, -end);
                String endStr = TimeUtils.millis2String(calendarEnd.getTimeInMillis(), "yyyy.MM.dd");
                tvAssayEnd.setText(endStr);
            }
        }
    };
}
