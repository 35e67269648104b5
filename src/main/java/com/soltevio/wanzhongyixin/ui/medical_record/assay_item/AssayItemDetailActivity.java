/*
 * Shows one lab test item's detail: its name and unit from the launching intent, a list of past
 * results, and a line chart over a chosen date range. The presenter fetches history for the
 * current range index, and showHistoryData fills the list and turns each reading into a per-day
 * chart slot. Row edits go to AddAssayResultValueActivity and come back in onActivityResult, and
 * the presenter then saves them. Row deletes and whole-item deletes also go through the presenter.
 * Leaving by the back button, the back arrow or a whole-item delete goes through back, which
 * returns the caller's list position and an update flag.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.assay_item;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.AssayDetailAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.constants.ArrayConstant;
import com.soltevio.wanzhongyixin.dialog.ALinDeleteBubbleDialog;
import com.soltevio.wanzhongyixin.dialog.listener.DeleteSureDialogListener;
import com.soltevio.wanzhongyixin.entity.AssayResultEntity;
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

//点进化验详情页
public class AssayItemDetailActivity extends MvpBaseActivity<AssayItemDetailPresenter> implements IAssayItemDetailView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    @BindView(R.id.tv_assay_item)
    TextView tvAssayItem;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_name_detail)
    TextView tvNameDetail;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_choose_range)
    TextView tvChooseRange;
    @BindView(R.id.assay_line_chart_view)
    AssayLineChartView assayLineChartView;
    @BindView(R.id.my_seek_bar_assay)
    MySeekBar mySeekBarAssay;
    @BindView(R.id.time_line_view_assay)
    TimeLineView timeLineViewAssay;
    @BindView(R.id.tv_assay_start)
    TextView tvAssayStart;
    @BindView(R.id.tv_assay_center)
    TextView tvAssayCenter;
    @BindView(R.id.tv_assay_end)
    TextView tvAssayEnd;
    @BindView(R.id.tv_unit_view)
    TextView tvUnitView;
    @BindView(R.id.tv_new_assay_value)
    TextView tvNewAssayValue;

    /**
     * Position of this item in the caller's list, read from the intent and handed back in back. -1
     * means it was not passed, and the screen then closes at once.
     */
    private int position = -1;
    private AssayDetailAdapter assayDetailAdapter;
    private String id = "";//化验项目的id
    /**
     * Item passed in as the "item" extra; its id, name and units fill the header.
     */
    private AssayResultEntity globalEntity;
    /**
     * Index into ArrayConstant.dateRange. It is 0 on entry and is changed by the range picker. It
     * is sent to the presenter and is mapped to a start date in showHistoryData.
     */
    private int currentDateRangeIndex = 0;

    /**
     * Set once a row is deleted or updated, so back reports update 1 instead of 0.
     */
    private boolean haveUpdate = false;

    @Override
    protected Object getLayout() {
        return R.layout.activity_assay_item_detail;
    }

    @Override
    protected void initView() {
        ivOperate.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.more_white_3_point));
        String name = "";
        String unit = "";
        Intent intent = getIntent();
        if (intent != null) {
            this.globalEntity = (AssayResultEntity) intent.getExtras().getSerializable("item");
            if (globalEntity != null) {
                id = globalEntity.getId();
                name = globalEntity.getAssayName();
                // The coded unit is looked up first; the item's other unit is the fallback when
                // the lookup gives nothing.
                unit = ArrayHelper.getAssayUnit(globalEntity.getAssayUnit());
                String otherUnit = globalEntity.getAssayOtherUnit();
                if (TextUtils.isEmpty(unit) || unit.length() < 1) {
                    unit = otherUnit;
                }
                if (TextUtils.isEmpty(unit) || unit.length() < 1) {
                    unit = "";
                }
            }
            position = intent.getIntExtra("position", -1);
        }
        // All four must be present. An empty unit is kept as "", so an item with neither unit also
        // closes here, with a toast and no result set.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name) || TextUtils.isEmpty(unit) || position == -1) {
            ToastUtils.showShort("参数错误");
            finish();
        } else {
            tvTitle.setText(name + "详情");
            tvNameDetail.setText(name + "历史记录");
            tvAssayItem.setText(name);
            tvUnit.setText(unit);
            tvUnitView.setText("单位：" + unit);
            tvChooseRange.setText(ArrayHelper.getDateRange(currentDateRangeIndex));
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            assayDetailAdapter = new AssayDetailAdapter(R.layout.item_assay_detail, new ArrayList<>());
            recyclerView.setAdapter(assayDetailAdapter);
            // Row buttons. Edit opens the result editor with request code 20 and the row index, so
            // onActivityResult can find the row. Delete is passed to the presenter, which asks for
            // confirmation before calling the server.
            assayDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    AssayResultEntity entity = assayDetailAdapter.getData().get(position);
                    if (view.getId() == R.id.tv_update_btn) {//更新化验结果数据
                        Intent intent = new Intent(AssayItemDetailActivity.this, AddAssayResultValueActivity.class);
                        intent.putExtra("item", entity);
                        intent.putExtra("edit", true);
                        intent.putExtra("position", position);
                        startActivityForResult(intent, 20);
                    } else if (view.getId() == R.id.iv_delete_btn) {//删除化验结果数据
                        mPresenter.deleteAssayItemHistoryData(entity.getId(), position);
                    }
                }
            });
            // Links the seek bar to the chart; the chart reports its visible day offsets back
            // through moodChangeCallback.
            mySeekBarAssay.setOnProgressChangeListener(progressChangeListener);
            assayLineChartView.setOnChartChangeCallback(moodChangeCallback);
        }
    }

    @Override
    protected AssayItemDetailPresenter createPresenter() {
        return new AssayItemDetailPresenter();
    }

    @Override
    protected void loadData() {
        // The first fetch uses the default range index 0.
        mPresenter.getAssayItemHistoryData(id, currentDateRangeIndex);
    }

    @OnClick({R.id.iv_back, R.id.iv_operate, R.id.tv_choose_range})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                back(1);
                break;
            case R.id.iv_operate://更多
                // The whole item is deleted only after two steps: the bubble's delete choice, then
                // a confirmation dialog. The presenter's success then closes the screen with
                // update -1.
                DialogHelper.showTopRightDeleteDialog(this, ivOperate, new ALinDeleteBubbleDialog.OnDeleteListener() {
                    @Override
                    public void onDelete() {
                        DialogHelper.showDeleteDialog(AssayItemDetailActivity.this, "确定删除该化验项目及相关信息吗？", new DeleteSureDialogListener() {
                            @Override
                            public void onSure() {
                                mPresenter.deleteAssayItemData(id);
                            }
                        });
                    }
                });
                break;
            case R.id.tv_choose_range://选择显示时间范围
                DialogHelper.showCenterDialog(this, ArrayConstant.dateRange, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int position) {
                        // Picking a range stores the index, relabels the button and refetches. The
                        // chart is rebuilt when showHistoryData runs again.
                        currentDateRangeIndex = position;
                        tvChooseRange.setText(ArrayHelper.getDateRange(currentDateRangeIndex));
                        mPresenter.getAssayItemHistoryData(id, currentDateRangeIndex);
                    }
                });
                break;
        }
    }

    @Override
    public void showHistoryData(List<AssayResultEntity> data) {
        assayDetailAdapter.replaceData(data);//刷新化验列表
        long end = System.currentTimeMillis();
        //开始时间
        Calendar calendars = Calendar.getInstance();
        // Start of the charted window. Index 0 goes back 31 days, and 1 to 4 go back 3, 6, 12 and
        // 24 months. Any other index falls back to 31 days.
        if (currentDateRangeIndex == 0) {
            calendars.add(Calendar.DAY_OF_MONTH, -31);
        } else if (currentDateRangeIndex == 1) {
            calendars.add(Calendar.MONTH, -3);
        } else if (currentDateRangeIndex == 2) {
            calendars.add(Calendar.MONTH, -6);
        } else if (currentDateRangeIndex == 3) {
            calendars.add(Calendar.MONTH, -12);
        } else if (currentDateRangeIndex == 4) {
            calendars.add(Calendar.MONTH, -24);
        } else {
            calendars.add(Calendar.DAY_OF_MONTH, -31);
        }
        timeLineViewAssay.setData(calendars, Calendar.getInstance());
        //计算间隔
        int count = TimeHelper.getGapCount(calendars, TimeUtils.millis2String(end)) + 1;
        int[] datas = new int[count];
        for (int i = 0; i < count; i++) {
            datas[i] = Integer.MAX_VALUE;
        }
        if (data != null && data.size() > 0) {
            // The first entry of the list is shown as the latest value, with its date.
            tvNewAssayValue.setText("最新数值：" + CommonHelper.notNull(data.get(0).getAssayNumber()) + "(" + TimeHelper.getYMD(data.get(0).getAssayTime()) + ")");
            int size = data.size();
            for (int i = 0; i < size; i++) {
                // Readings whose gap is outside 0..count-1 are dropped. The index is reversed:
                // with count 32, a reading at gap 0 lands in slot 31 and one at gap 31 lands in
                // slot 0. When two readings share a gap, the one later in the list wins.
                int day = TimeHelper.getGapCount(calendars, data.get(i).getAssayTime());
                if (day >= 0 && day < count) {
                    try {
                        datas[count - 1 - day] = Integer.valueOf(CommonHelper.notNull(data.get(i).getAssayNumber()));
                    } catch (NumberFormatException e) {
                        // Not a whole number, so this reading stays out of the chart.
                    }
                }
            }
        } else {
            tvNewAssayValue.setText("最新数值：");
        }
        assayLineChartView.setData(datas);
    }

    @Override
    public void deleteSuccess(int position) {
        // Only the list changes here; the chart keeps its points until the next fetch.
        assayDetailAdapter.remove(position);
        haveUpdate = true;
    }

    @Override
    public void deleteItemSuccess() {
        // The whole item was deleted on the server, so leave with update -1.
        back(-1);
    }

    @Override
    public void updateItemDataSuccess(AssayResultEntity entity, int position) {
        haveUpdate = true;
        // The entity returned by the server replaces the row at the same index.
        assayDetailAdapter.updateData(position, entity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 20 matches the request code set by the row edit button.
        if (resultCode == RESULT_OK && requestCode == 20) {//编辑化验结果数据成功
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                // The list's entity is changed in place with the returned date and value before
                // the save is sent. On success, the adapter row is then replaced by the server's
                // entity.
                AssayResultEntity entity = assayDetailAdapter.getData().get(position);
                entity.setAssayTime(data.getStringExtra("date"));
                entity.setAssayNumber(data.getStringExtra("value"));
                mPresenter.updateAssayItemData(entity, position);
            } else {
                ToastUtils.showShort("参数错误");
            }
        }
    }

    @Override
    public void onBackPressed() {
        back(1);
    }

    /**
     * Always sets RESULT_OK with the position and an update flag, then closes. The flag is -1 when
     * flag is -1 (item deleted); otherwise it is 1 if haveUpdate is set and 0 if not.
     */
    private void back(int flag) {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        if (flag == -1) {
            intent.putExtra("update", -1);//删除的
        } else {
            if (haveUpdate) {
                intent.putExtra("update", 1);
            } else {
                intent.putExtra("update", 0);
            }
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Keeps the seek bar and the chart at the same progress while the user drags.
     */
    private MySeekBar.OnProgressChangeListener progressChangeListener = new MySeekBar.OnProgressChangeListener() {
        @Override
        public void onProgress(float progress) {
            mySeekBarAssay.setProgress(progress);
            assayLineChartView.setProgress(progress);
        }
    };

    /**
     * The chart gives three day offsets counted back from today, and -1 blanks that label. For
     * example, center 10 shows the date ten days before today as yyyy.MM.dd.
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
