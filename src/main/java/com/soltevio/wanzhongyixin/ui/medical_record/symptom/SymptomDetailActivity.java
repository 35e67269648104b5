/*
 * Shows one case symptom: its purpose and side-effect labels, a history list of severity entries,
 * and a dot chart kept in step with a seek bar and a timeline over a chosen date range. initView
 * reads the ids from the launching intent and wires the views, loadData asks the presenter for
 * data, and the presenter answers through the ISymptomDetailView callbacks. Label additions are
 * made on AddSymptomMethodActivity and trigger a reload when it returns RESULT_OK. Every exit goes
 * through back, which returns the caller's list position and an "update" code saying what happened
 * here.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.symptom;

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
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.FlowLabelAdapter;
import com.soltevio.wanzhongyixin.adapter.SymptomDataAdapter;
import com.soltevio.wanzhongyixin.adapter.base.RecyclerItemClickListener;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.constants.ArrayConstant;
import com.soltevio.wanzhongyixin.dialog.ALinBubbleDialog;
import com.soltevio.wanzhongyixin.dialog.adapter.ALinDialogAdapter;
import com.soltevio.wanzhongyixin.dialog.adapter.ViewHolder;
import com.soltevio.wanzhongyixin.dialog.bubble.Position;
import com.soltevio.wanzhongyixin.dialog.listener.ChooseSymptomLevelListener;
import com.soltevio.wanzhongyixin.dialog.listener.DeleteSureDialogListener;
import com.soltevio.wanzhongyixin.entity.MethodFromSymptom;
import com.soltevio.wanzhongyixin.entity.MethodFromSymptomEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.entity.SymptomData;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CenterSingleChooseCallback;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.widget.charts.MySeekBar;
import com.soltevio.wanzhongyixin.widget.charts.OnChartChangeCallback;
import com.soltevio.wanzhongyixin.widget.charts.OnPercentChangeListener;
import com.soltevio.wanzhongyixin.widget.charts.SymptomDotView;
import com.soltevio.wanzhongyixin.widget.charts.TimeLineView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SymptomDetailActivity extends MvpBaseActivity<SymptomDetailPresenter> implements ISymptomDetailView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    @BindView(R.id.tv_choose_name)
    TextView tvChooseName;
    @BindView(R.id.tv_add_effect)
    TextView tvAddEffect;
    @BindView(R.id.recycler_view_effect)
    RecyclerView recyclerViewEffect;
    @BindView(R.id.tv_add_purpose)
    TextView tvAddPurpose;
    @BindView(R.id.recycler_view_treat_method)
    RecyclerView recyclerViewTreatMethod;
    @BindView(R.id.tv_choose_range)
    TextView tvChooseRange;
    @BindView(R.id.recycler_view_history)
    RecyclerView recyclerViewHistory;
    @BindView(R.id.time_line_view)
    TimeLineView timeLineView;
    @BindView(R.id.my_seek_bar)
    MySeekBar seekBar;
    @BindView(R.id.dot_view)
    SymptomDotView symptomDotView;
    @BindView(R.id.tv_symptom_start)
    TextView tvSymptomStart;
    @BindView(R.id.tv_symptom_center)
    TextView tvSymptomCenter;
    @BindView(R.id.tv_symptom_end)
    TextView tvSymptomEnd;
    /**
     * Filled from the side-effect list in getMethodSuccess; its current data is handed to
     * AddSymptomMethodActivity with type 2.
     */
    private FlowLabelAdapter effectAdapter;
    /**
     * Filled from the purpose list in getMethodSuccess; handed to AddSymptomMethodActivity with
     * type 1.
     */
    private FlowLabelAdapter purposeAdapter;
    /**
     * Taken from the "id" extra; it is the key for every presenter call and for both add-method
     * launches.
     */
    private String caseSymptomId = "";
    private SymptomDataAdapter symptomDataAdapter;
    /**
     * Index into ArrayConstant.dateRange; getSymptomDataSuccess maps 0 to 4 onto 1, 3, 6, 12 and
     * 24 months back from today.
     */
    private int currentDateRangeIndex = 0;
    /**
     * Held in a field so the adapter's onItemClick can dismiss the dialog it belongs to.
     */
    private ALinBubbleDialog bubbleDialog;
    private String diseaseName = "";
    /**
     * Taken from the "symptomId" extra and only forwarded to AddSymptomMethodActivity.
     */
    private String symptomId = "";
    /**
     * Set once a history entry is edited or deleted successfully; back(1) turns it into "update" 1
     * or 0.
     */
    private boolean haveUpdate = false;
    /**
     * The caller's row position from the intent, -1 if absent; returned unchanged so the caller
     * can tell which row this result is for.
     */
    private int position = -1;
    /**
     * False when the symptom is no longer tracked: history edits are then refused and the menu
     * offers to resume tracking instead of stopping it.
     */
    private boolean canUpdate = true;
    /**
     * Either request code makes onActivityResult reload the method labels.
     */
    public static final int REQUEST_CODE_ADD_PURPOSE = 1003;
    public static final int REQUEST_CODE_ADD_EFFECT = 205;


    @Override
    protected Object getLayout() {
        return R.layout.activity_symptom_detail;
    }

    @Override
    protected void initView() {
        // This title is overwritten a few lines below once the symptom name is known.
        tvTitle.setText("症状详情");
        ivOperate.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.more_white_3_point));
        caseSymptomId = getIntent().getStringExtra("id");
        diseaseName = getIntent().getStringExtra("diseaseName");
        symptomId = getIntent().getStringExtra("symptomId");
        canUpdate = getIntent().getBooleanExtra("canUpdate", true);
        position = getIntent().getIntExtra("position", -1);
        String name = getIntent().getStringExtra("symptomName");
        // An empty or missing symptomName extra falls back to a generic label so the title is
        // never just the suffix.
        if (TextUtils.isEmpty(name)) {
            name = "症状";
        }
        tvTitle.setText(name + "详情");
        tvChooseName.setText(diseaseName);
        // The label starts at range index 0, matching the index loadData passes.
        tvChooseRange.setText(ArrayHelper.getDateRange(currentDateRangeIndex));
        initRv();
        // The dot view and seek bar drive each other: dragging on the chart moves the seek bar,
        // and moving the seek bar moves the chart's progress.
        symptomDotView.setOnPercentChangeListener(new OnPercentChangeListener() {
            @Override
            public void onPercent(float percent) {
                if (seekBar != null) {
                    seekBar.setPercent(percent);
                }
            }
        });

        seekBar.setOnProgressChangeListener(new MySeekBar.OnProgressChangeListener() {
            @Override
            public void onProgress(float progress) {
                symptomDotView.setProgress(progress);
            }
        });
        // moodChangeCallback is assigned by its field initializer when the activity is
        // constructed, so it is already set here.
        symptomDotView.setOnChartChangeCallback(moodChangeCallback);
    }

    /**
     * Each argument is a day offset back from today for one of the three axis labels; -1 blanks
     * that label. For example star = 7 shows the date seven days before today as yyyy.MM.dd.
     */
    private OnChartChangeCallback moodChangeCallback = new OnChartChangeCallback() {
        @Override
        public void onChange(int star, int center, int end) {
            if (star == -1) {
                tvSymptomStart.setText("");
            } else {
                Calendar calendarStar = Calendar.getInstance();
                calendarStar.add(Calendar.DAY_OF_MONTH, -star);
                String start = TimeUtils.millis2String(calendarStar.getTimeInMillis(), "yyyy.MM.dd");
                tvSymptomStart.setText(start);
            }
            if (center == -1) {
                tvSymptomCenter.setText("");
            } else {
                Calendar calendarCenter = Calendar.getInstance();
                calendarCenter.add(Calendar.DAY_OF_MONTH, -center);
                String centert = TimeUtils.millis2String(calendarCenter.getTimeInMillis(), "yyyy.MM.dd");
                tvSymptomCenter.setText(centert);
            }
            if (end == -1) {
                tvSymptomEnd.setText("");
            } else {
                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.add(Calendar.DAY_OF_MONTH, -end);
                String endStr = TimeUtils.millis2String(calendarEnd.getTimeInMillis(), "yyyy.MM.dd");
                tvSymptomEnd.setText(endStr);
            }

        }
    };

    @Override
    protected SymptomDetailPresenter createPresenter() {
        return new SymptomDetailPresenter();
    }

    @Override
    protected void loadData() {
        // Fetches data for the current symptom at the starting range index.
        mPresenter.loadData(caseSymptomId, currentDateRangeIndex, 0);
    }

    @OnClick({R.id.iv_back, R.id.tv_add_effect, R.id.tv_add_purpose, R.id.iv_operate, R.id.tv_choose_range})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                back(1);
                break;
            case R.id.iv_operate:
                // The menu is rebuilt on every open because its second entry depends on canUpdate.
                // Entry 0 is always delete; entry 1 is dispatched by its text, so the two labels
                // here must match the checks in onItemClick.
                List<String> list = new ArrayList<>();
                list.add("删除");
                if (canUpdate) {
                    list.add("不再跟踪");
                } else {
                    list.add("恢复跟踪");
                }
                bubbleDialog = new ALinBubbleDialog.Builder(this)
                        .adapter(new ALinDialogAdapter() {
                            @Override
                            public void onBindView(ViewHolder holder, int position) {
                                TextView tv = (TextView) holder.getView(R.id.tv_item);
                                tv.setText(list.get(position));
                            }

                            @Override
                            public int getLayoutID(int position) {
                                return R.layout.item_bubble_symptom_detail_dialog;
                            }

                            @Override
                            public int getItemCount() {
                                return list.size();
                            }

                            @Override
                            public void onItemClick(View v, int position) {
                                if (position == 0) {
                                    // Only deleting asks for confirmation; stopping or resuming
                                    // tracking calls the presenter at once.
                                    DialogHelper.showDeleteDialog(SymptomDetailActivity.this, "确定删除该症状的相关数据吗？", new DeleteSureDialogListener() {
                                        @Override
                                        public void onSure() {
                                            mPresenter.deleteSymptom(caseSymptomId);
                                        }
                                    });
                                } else if (position == 1) {
                                    if (list.get(position).equals("不再跟踪")) {
                                        mPresenter.notUpdateSymptom(caseSymptomId);
                                    } else if (list.get(position).equals("恢复跟踪")) {
                                        mPresenter.revertUpdateSymptom(caseSymptomId);
                                    }
                                }
                                // Runs for every item, so the bubble closes before the delete
                                // confirmation is answered.
                                bubbleDialog.dismiss();
                            }
                        }).style(R.style.style_alin_bubble_dialog)
                        .setAnchorView(ivOperate, 100, -25)
                        .setPosition(Position.BOTTOM)
                        .setLookLength(30)
                        .setLookWidth(40)
                        .setLookOffset(0.85f)
                        .build();
                bubbleDialog.show();
                break;
            case R.id.tv_add_effect:
                // Passes the effect labels currently shown together with both ids; the result
                // comes back through onActivityResult under REQUEST_CODE_ADD_EFFECT.
                AddSymptomMethodActivity.start(this, REQUEST_CODE_ADD_EFFECT, effectAdapter.getDataSource(), caseSymptomId, symptomId, 2);
                break;
            case R.id.tv_add_purpose:
                AddSymptomMethodActivity.start(this, REQUEST_CODE_ADD_PURPOSE, purposeAdapter.getDataSource(), caseSymptomId, symptomId, 1);
                break;
            case R.id.tv_choose_range:
                // Picking the range already shown does nothing; a new choice updates the label and
                // reloads the history for that range.
                DialogHelper.showCenterDialog(this, ArrayConstant.dateRange, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int position) {
                        if (currentDateRangeIndex != position) {
                            currentDateRangeIndex = position;
                            tvChooseRange.setText(ArrayHelper.getDateRange(currentDateRangeIndex));
                            mPresenter.getSymptomData(caseSymptomId, currentDateRangeIndex, 1, true);
                        }
                    }
                });
                break;
        }
    }


    /**
     * Sets up both label lists as left-aligned rows that wrap, then the vertical history list,
     * which starts empty until getSymptomDataSuccess fills it. The label click listeners only call
     * super, so tapping a label does nothing extra here.
     */
    private void initRv() {
        FlexboxLayoutManager layoutManagerEffect = new FlexboxLayoutManager(this);
        layoutManagerEffect.setFlexDirection(FlexDirection.ROW);
        layoutManagerEffect.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewEffect.setLayoutManager(layoutManagerEffect);
        effectAdapter = new FlowLabelAdapter(this, true, false);
        effectAdapter.setRecItemClick(new RecyclerItemClickListener<SelectedLabel, FlowLabelAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, SelectedLabel model, int tag, FlowLabelAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);

            }
        });
        recyclerViewEffect.setAdapter(effectAdapter);


        FlexboxLayoutManager layoutManagerPurpose = new FlexboxLayoutManager(this);
        layoutManagerPurpose.setFlexDirection(FlexDirection.ROW);
        layoutManagerPurpose.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewTreatMethod.setLayoutManager(layoutManagerPurpose);
        purposeAdapter = new FlowLabelAdapter(this, true, false);
        purposeAdapter.setRecItemClick(new RecyclerItemClickListener<SelectedLabel, FlowLabelAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, SelectedLabel model, int tag, FlowLabelAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);

            }
        });

        recyclerViewTreatMethod.setAdapter(purposeAdapter);

        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));
        symptomDataAdapter = new SymptomDataAdapter(R.layout.item_symptom_data, new ArrayList<SymptomData>());
        recyclerViewHistory.setAdapter(symptomDataAdapter);
        symptomDataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // While the symptom is not tracked, both the edit and the delete buttons of a
                // history row are refused with a toast.
                if (!canUpdate) {
                    ToastUtils.showShort("该症状已不再跟踪，请先恢复。");
                    return;
                }
                // The item and position are captured here and used later by the dialog callbacks.
                SymptomData item = symptomDataAdapter.getItem(position);
                if (view.getId() == R.id.tv_update_btn) {
                    DialogHelper.showSymptomLevelDialog(SymptomDetailActivity.this, item.getSymptomSevere(), new ChooseSymptomLevelListener() {
                        @Override
                        public void onSelect(int level) {
                            // Choosing the level already stored sends no request. The new level is
                            // written into the item before the presenter call, and
                            // updateSymptomDataSuccess later puts an item back at the given
                            // position.
                            if (level != item.getSymptomSevere()) {
                                item.setSymptomSevere(level);
                                mPresenter.updateSymptomData(item, position);
                            }
                        }
                    });
                } else if (view.getId() == R.id.view_delete_btn) {
                    DialogHelper.showDeleteDialog(SymptomDetailActivity.this, "确认删除？", new DeleteSureDialogListener() {
                        @Override
                        public void onSure() {
                            // Deletes by the entry's id and keeps the adapter position so
                            // deleteSymptomDataSuccess can remove that row.
                            mPresenter.deleteSymptomHistoryData(item.getId(), position);
                        }
                    });
                }
            }
        });
    }

    /**
     * Null data leaves both label lists as they are. A null sub-list becomes empty so its adapter
     * is cleared, and the entries are copied into a List of SelectedLabel because the adapters
     * take that element type.
     */
    @Override
    public void getMethodSuccess(MethodFromSymptomEntity data) {
        if (data != null) {
            List<MethodFromSymptom> purposelist = data.getPurposeList();
            if (purposelist == null) {
                purposelist = new ArrayList<>();
            }
            List<SelectedLabel> list = new ArrayList<>();
            for (MethodFromSymptom entity : purposelist) {
                list.add(entity);
            }
            purposeAdapter.setData(list);

            List<MethodFromSymptom> effectlist = data.getSideEffectList();
            if (effectlist == null) {
                effectlist = new ArrayList<>();
            }
            List<SelectedLabel> list2 = new ArrayList<>();
            for (MethodFromSymptom entity : effectlist) {
                list2.add(entity);
            }
            effectAdapter.setData(list2);

        }

    }

    @Override
    public void getSymptomDataSuccess(List<SymptomData> list) {
        // The adapter always takes the new list. The timeline and dots are redrawn for any
        // non-null list, so an empty result clears the dots for the chosen range.
        symptomDataAdapter.setNewData(list);
        if (list != null) {
            // The window starts today and is moved back by the months for the range index; an
            // index outside 0 to 4 leaves the start at today.
            Calendar calendar = Calendar.getInstance();
            if (currentDateRangeIndex == 0) {
                calendar.add(Calendar.MONTH, -1);
            } else if (currentDateRangeIndex == 1) {
                calendar.add(Calendar.MONTH, -3);
            } else if (currentDateRangeIndex == 2) {
                calendar.add(Calendar.MONTH, -6);
            } else if (currentDateRangeIndex == 3) {
                calendar.add(Calendar.MONTH, -12);
            } else if (currentDateRangeIndex == 4) {
                calendar.add(Calendar.MONTH, -24);
            }
            timeLineView.setData(calendar, Calendar.getInstance());
            // count is the number of days from the window start to now, giving one chart slot per
            // day.
            int count = TimeHelper.getGapCount(calendar, TimeUtils.millis2String(Calendar.getInstance().getTimeInMillis()));
            int[] dataArray = new int[count];
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Each entry lands in the slot for its day offset from the window start, and dates
                // outside the window are dropped. Severity is stored plus one so 0 means no entry
                // that day: severity 0 on day 5 gives dataArray[5] = 1. If two entries share a
                // day, the later one in the list wins.
                int day = TimeHelper.getGapCount(calendar, list.get(i).getSymptomDate());
                if (day >= 0 && day < count) {
                    dataArray[day] = list.get(i).getSymptomSevere() + 1;
                }
            }
            symptomDotView.setData(dataArray);
        }
    }

    /**
     * Each known flag shows its toast and closes with that flag as the "update" code; any other
     * value does nothing.
     */
    @Override
    public void deleteSymptomSuccess(int flag) {
        if (flag == -1) {
            ToastUtils.showShort("删除成功");
            back(-1);
        } else if (flag == -2) {
            ToastUtils.showShort("该症状已经不再跟踪");
            back(-2);
        } else if (flag == -3) {
            ToastUtils.showShort("该症状已经恢复跟踪");
            back(-3);
        }
    }

    @Override
    public void updateSymptomDataSuccess(SymptomData item, int position) {
        // Replaces the row at the position recorded when the edit began and marks the history as
        // changed for back(1).
        symptomDataAdapter.setData(position, item);
        haveUpdate = true;
    }

    @Override
    public void deleteSymptomDataSuccess(int position) {
        // Removes the row at the position recorded when the delete was confirmed.
        symptomDataAdapter.remove(position);
        haveUpdate = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from one of the two add-method launches reloads the labels; a cancelled
        // add leaves them unchanged.
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_ADD_EFFECT || requestCode == REQUEST_CODE_ADD_PURPOSE) {
                mPresenter.getMethodFromSymptom(caseSymptomId, true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back is routed through back(1) so the caller still gets its position and the
        // changed flag.
        back(1);
    }

    // flag 1 reports whether history data changed (1/0); any other flag is passed through as "update"
    private void back(int flag) {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        if (flag == 1) {
            if (haveUpdate) {
                intent.putExtra("update", 1);
            } else {
                intent.putExtra("update", 0);
            }
        } else {
            intent.putExtra("update", flag);
        }

        // The result is always RESULT_OK, so the caller has to read "update" (1 or 0, or -1, -2,
        // -3) to know what happened.
        setResult(RESULT_OK, intent);
        finish();
    }
}
