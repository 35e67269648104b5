/*
 * Lets the user build the list of side-effect labels for one treatment and returns that list to
 * the activity that opened it. start() passes in the labels already chosen and the treatment ID.
 * initView sets up four groups of views. The first shows the chosen labels and also holds the
 * search input. The second shows search results fed by the presenter. The other three are
 * recommendation lists filled by getRecommendSuccess after loadData. Every add goes through
 * addLabel, and every removal clears the label's selected mark in all three recommendation
 * adapters, so haveLabels and those marks stay in step. Pressing the title-bar "done" text returns
 * haveLabels with RESULT_OK, and back closes without a result.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.AddEffectAdapter;
import com.soltevio.wanzhongyixin.adapter.RecommendLabelAdapter;
import com.soltevio.wanzhongyixin.adapter.SearchMultiResultAdapter;
import com.soltevio.wanzhongyixin.adapter.base.IRecyclerItemClickListener;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.dialog.listener.DeleteSureDialogListener;
import com.soltevio.wanzhongyixin.entity.MethodEffectEntity;
import com.soltevio.wanzhongyixin.entity.RecommendEffectEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.helper.TimePickerHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddEffectActivity extends MvpBaseActivity<AddEffectPresenter> implements IAddEffectView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.recycler_view_have)
    RecyclerView recyclerViewHave;//添加的副作用
    //推荐（得了什么病的时候，经常出现的副作用）
    @BindView(R.id.tv_my_disease)
    TextView tvMyDisease;
    @BindView(R.id.recycler_view_recommend_disease)
    RecyclerView recyclerViewRecommendDisease;
    @BindView(R.id.tv_my_symptom)
    TextView tvMySymptom;
    @BindView(R.id.recycler_view_recommend_symptom)
    RecyclerView recyclerViewRecommendSymptom;
    @BindView(R.id.tv_normal_reason)
    TextView tvNormalReason;
    @BindView(R.id.recycler_view_recommend)
    RecyclerView recyclerViewRecommend;

    @BindView(R.id.recycler_view_search)
    RecyclerView recyclerViewSearch;

    /**
     * Shows the chosen labels together with the search input. Its TextWatcher drives searching,
     * and its delete callback removes labels.
     */
    private AddEffectAdapter addLabelAdapter;
    /**
     * Three recommendation lists that share the same click handling from initRecommendRv. A
     * label's selected mark is kept in step across all three.
     */
    private RecommendLabelAdapter recommendAdapter, recommendDiseaseAdapter, recommendSymptomAdapter;
    /**
     * Shows the presenter's search results. It is emptied and hidden whenever keyWord is reset to
     * "".
     */
    private SearchMultiResultAdapter searchAdapter;
    /**
     * The chosen labels, handed to addLabelAdapter and returned under "have" on done. Removals use
     * the adapter's position on this list too, so the two are expected to share order.
     */
    ArrayList<SelectedLabel> haveLabels = new ArrayList<>();
    List<String> haveLabelList = new ArrayList<>();
    /**
     * Read from the start() extras and sent to getRecommendEffect in loadData.
     */
    private String treatmentId = "";
    /**
     * The last trimmed text that was searched. It lets the TextWatcher skip repeat searches, and
     * it lets searchEffectSuccess drop results that arrive after the text was cleared.
     */
    private String keyWord = "";

    /**
     * The caller gets the result in onActivityResult under requestCode. The list is cast to
     * Serializable here and cast back to ArrayList in initView, so callers should pass an
     * ArrayList.
     */
    public static void start(Activity context, int requestCode, List<SelectedLabel> list, String treatmentId) {
        Intent intent = new Intent(context, AddEffectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) list);
        bundle.putString("treatmentId", treatmentId);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_add_method_effect;
    }

    @Override
    protected void initView() {
        tvTitleRight.setText("完成");
        tvTitle.setText("添加副作用");

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // The cast holds only if start() was given an ArrayList. A missing or empty list
            // leaves haveLabels empty.
            ArrayList<SelectedLabel> list = (ArrayList<SelectedLabel>) bundle.getSerializable("list");
            if (list != null && list.size() > 0) {
                haveLabels.addAll(list);
                for (SelectedLabel s : haveLabels) {
                    haveLabelList.add(s.getLabel());
                }
            }
            treatmentId = bundle.getString("treatmentId");
        }

        // Row flex layout, so labels wrap onto new lines instead of scrolling sideways.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewRecommend.setLayoutManager(layoutManager);

        FlexboxLayoutManager layoutManagerHave = new FlexboxLayoutManager(this);
        layoutManagerHave.setFlexDirection(FlexDirection.ROW);
        layoutManagerHave.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewHave.setLayoutManager(layoutManagerHave);
        addLabelAdapter = new AddEffectAdapter(this, 5);
        recyclerViewHave.setAdapter(addLabelAdapter);
        addLabelAdapter.setHintText("添加副作用");
        addLabelAdapter.setListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Input is trimmed, so whitespace-only text counts as empty. Clearing the text
                // resets keyWord, empties the results and hides the result list.
                String s = editable.toString().trim();
                if (TextUtils.isEmpty(s) || s.length() == 0) {
                    keyWord = "";
                    searchAdapter.setKeyword(keyWord);
                    searchAdapter.replaceData(new ArrayList<>());
                    recyclerViewSearch.setVisibility(View.GONE);
                } else {
                    // A search runs only when the trimmed text differs from the last search. For
                    // example, typing a trailing space after "头痛" trims back to "头痛" and sends no
                    // new request.
                    if (!keyWord.equals(s)) {
                        keyWord = s;
                        mPresenter.searchEffect(keyWord);
                    }
                }
            }
        }, new AddEffectAdapter.DeleteLabelListener() {
            @Override
            public void delete(int index, SelectedLabel methodEffectEntity) {
                // Removal happens only after the user confirms the dialog.
                DialogHelper.showDeleteDialog(AddEffectActivity.this, "确认是否删除？", new DeleteSureDialogListener() {
                    @Override
                    public void onSure() {
                        addLabelAdapter.deleteLabel(index);

                        // Uses the same index the adapter reported, which relies on haveLabels and
                        // the adapter sharing positions.
                        haveLabels.remove(index);

                        // Clears the selected mark in each recommendation list that holds this
                        // label. Lists without it are left as they are.
                        updateRecommendAdapter(recommendAdapter, methodEffectEntity, false);
                        updateRecommendAdapter(recommendSymptomAdapter, methodEffectEntity, false);
                        updateRecommendAdapter(recommendDiseaseAdapter, methodEffectEntity, false);
                    }
                });
            }
        });
        addLabelAdapter.setItemClickListener(new IRecyclerItemClickListener<MethodEffectEntity>() {
            @Override
            public void onItemClick(int position, MethodEffectEntity methodEffectEntity, int flag) {
                // Tapping a chosen label reopens the date picker. It starts at the label's stored
                // start time and is capped at the current moment, so a future date can't be
                // picked.
                TimePickerHelper.showWithMax(AddEffectActivity.this, "请选择副作用开始时间", TimeUtils.string2Millis(methodEffectEntity.getSideEffectStartTime()), System.currentTimeMillis(), "yyyy-MM-dd", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        methodEffectEntity.setSideEffectStartTime(TimeUtils.date2String(date));
                        // Only the changed row is redrawn. The entity was updated in place, so
                        // haveLabels already holds the new time.
                        addLabelAdapter.notifyItemChanged(position);
                    }
                });
            }
        });
        addLabelAdapter.setData(haveLabels);

        recyclerViewSearch.setLayoutManager(new LinearLayoutManager(AddEffectActivity.this));
        searchAdapter = new SearchMultiResultAdapter(new ArrayList<>());
        // The tapped child view decides the action. tv_footer_name first creates the label through
        // the presenter, and addEffectSuccess then calls addLabel. tv_normal_name adds the
        // existing result straight away.
        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Hides the keyboard first, so the date picker that addLabel may open is not
                // covered.
                KeyboardUtils.hideSoftInput(AddEffectActivity.this);
                SelectedLabel label = searchAdapter.getItem(position);
                if (view.getId() == R.id.tv_footer_name) {
                    //添加到我的个人资料中
                    mPresenter.addEffect(label.getLabel());
                } else if (view.getId() == R.id.tv_normal_name) {
                    addLabel(label);
                }
            }
        });
        recyclerViewSearch.setAdapter(searchAdapter);

        recommendAdapter = new RecommendLabelAdapter(AddEffectActivity.this);
        initRecommendRv(recyclerViewRecommend, recommendAdapter);

        recommendDiseaseAdapter = new RecommendLabelAdapter(AddEffectActivity.this);
        initRecommendRv(recyclerViewRecommendDisease, recommendDiseaseAdapter);

        recommendSymptomAdapter = new RecommendLabelAdapter(AddEffectActivity.this);
        initRecommendRv(recyclerViewRecommendSymptom, recommendSymptomAdapter);
    }

    /**
     * Called from search results, recommendations and addEffectSuccess, and every one of these
     * passes a MethodEffectEntity, which the cast below relies on. The label is marked selected in
     * the recommendation lists and the search is reset before the duplicate check. So picking a
     * label that is already added still leaves it marked, and only shows a toast.
     */
    private void addLabel(SelectedLabel item) {
        MethodEffectEntity methodEffectEntity = (MethodEffectEntity) item;
        updateRecommendAdapter(recommendAdapter, item, true);
        updateRecommendAdapter(recommendSymptomAdapter, item, true);
        updateRecommendAdapter(recommendDiseaseAdapter, item, true);

        keyWord = "";
        searchAdapter.setKeyword(keyWord);
        searchAdapter.replaceData(new ArrayList<>());
        recyclerViewSearch.setVisibility(View.GONE);

        // Looks the label up in haveLabels with CommonHelper.getLabelIndex. Any result other than
        // -1 means it is already there.
        int index = CommonHelper.getLabelIndex(haveLabels, item);
        if (index != -1) {
            ToastUtils.showShort("已经添加了");
        } else {
            // The label is added whether a start time is picked or the picker is cancelled
            TimePickerHelper.show(new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    methodEffectEntity.setSideEffectStartTime(TimeUtils.date2String(date));
                    haveLabels.add(methodEffectEntity);

                    addLabelAdapter.inputLabel(methodEffectEntity);
                }
            }).addOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    haveLabels.add(methodEffectEntity);

                    addLabelAdapter.inputLabel(methodEffectEntity);
                }
            }).setRangDate(null, Calendar.getInstance()).setTitleText("请选择副作用开始时间"), "yyyy-MM-dd");
        }
    }

    /**
     * Does nothing when the label is not in this adapter's data. This lets callers update all
     * three lists without checking which one holds it.
     */
    private void updateRecommendAdapter(RecommendLabelAdapter adapter, SelectedLabel methodEffectEntity, boolean select) {
        List<SelectedLabel> recommendList = adapter.getData();
        int currIndex = CommonHelper.getLabelIndex(recommendList, methodEffectEntity);
        if (currIndex != -1) {
            adapter.update(currIndex, select);
        }
    }

    /**
     * Sets up one recommendation list. Tapping a selected label asks to remove it, and tapping an
     * unselected one adds it through addLabel.
     */
    private void initRecommendRv(RecyclerView recyclerView, RecommendLabelAdapter adapter) {
        FlexboxLayoutManager layoutManager0 = new FlexboxLayoutManager(this);
        layoutManager0.setFlexDirection(FlexDirection.ROW);
        layoutManager0.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(layoutManager0);
        adapter.setLabelOnClickListener(new RecommendLabelAdapter.LabelOnClickListener() {
            @Override
            public void onClick(int position, SelectedLabel model) {
                if (model.isSelected()) {
                    DialogHelper.showDeleteDialog(AddEffectActivity.this, "确认是否删除？", new DeleteSureDialogListener() {
                        @Override
                        public void onSure() {
                            // Unlike the delete callback, this finds the index by label in
                            // haveLabels. The label may be missing, for example if it was never
                            // added, and the selected marks are cleared either way.
                            int index = CommonHelper.getLabelIndex(haveLabels, model);
                            if (index != -1) {
                                haveLabels.remove(index);
                                addLabelAdapter.deleteLabel(index);
                            }

                            updateRecommendAdapter(recommendAdapter, model, false);
                            updateRecommendAdapter(recommendSymptomAdapter, model, false);
                            updateRecommendAdapter(recommendDiseaseAdapter, model, false);
                        }
                    });
                } else {
                    addLabel(model);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Back finishes with no result data. Done passes haveLabels, an ArrayList and so Serializable,
     * under "have" with RESULT_OK.
     */
    @OnClick({R.id.iv_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_right:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("have", haveLabels);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected AddEffectPresenter createPresenter() {
        return new AddEffectPresenter();
    }

    @Override
    protected void loadData() {
        // Runs the recommendation request for the treatment ID read in initView.
        mPresenter.getRecommendEffect(treatmentId);
    }

    @Override
    public void searchEffectSuccess(List<MethodEffectEntity> data) {
        // Drops a response whose search text was cleared while the request was in flight. Without
        // this, stale results would reappear after the list was hidden.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // The list is made visible only when there are results, but the data is replaced either
        // way.
        if (data.size() > 0) {
            recyclerViewSearch.setVisibility(View.VISIBLE);
        }
        searchAdapter.setKeyword(keyWord);
        searchAdapter.replaceData(data);
    }

    @Override
    public void addEffectSuccess(SelectedLabel selectedLabel) {
        addLabel(selectedLabel);
    }

    @Override
    public void getRecommendSuccess(RecommendEffectEntity data) {
        if (data != null) {
            List<MethodEffectEntity> diseaseList = data.getDiseaseList();
            if (diseaseList != null && diseaseList.size() > 0) {
                recyclerViewRecommendDisease.setVisibility(View.VISIBLE);
                tvMyDisease.setVisibility(View.VISIBLE);
                List<SelectedLabel> diseaseLabels = new ArrayList<>();
                for (MethodEffectEntity entity : diseaseList) {
                    int currIndex = CommonHelper.getLabelIndex(haveLabels, entity);
                    if (currIndex != -1) {
                        entity.setSelected(true);
                    }
                    diseaseLabels.add(entity);
                }
                recommendDiseaseAdapter.setData(diseaseLabels);
            }
            List<MethodEffectEntity> symptomList = data.getSymptomsList();
            if (symptomList != null && symptomList.size() > 0) {
                recyclerViewRecommendSymptom.setVisibility(View.VISIBLE);
                tvMySymptom.setVisibility(View.VISIBLE);
                List<SelectedLabel> symptomLabels = new ArrayList<>();
                for (MethodEffectEntity entity : symptomList) {
                    int currIndex = CommonHelper.getLabelIndex(haveLabels, entity);
                    if (currIndex != -1) {
                        entity.setSelected(true);
                    }
                    symptomLabels.add(entity);
                }
                recommendSymptomAdapter.setData(symptomLabels);
            }

            List<MethodEffectEntity> normalList = data.getRecommendForDiseaseList();
            if (normalList != null && normalList.size() > 0) {
                recyclerViewRecommend.setVisibility(View.VISIBLE);
                tvNormalReason.setVisibility(View.VISIBLE);
                // The heading joins the response's disease name with a fixed suffix.
                tvNormalReason.setText(data.getDiseaseName() + "常见的副作用");
                List<SelectedLabel> normalLabels = new ArrayList<>();
                for (MethodEffectEntity entity : normalList) {
                    int currIndex = CommonHelper.getLabelIndex(haveLabels, entity);
                    if (currIndex != -1) {
                        entity.setSelected(true);
                    }
                    normalLabels.add(entity);
                }
                recommendAdapter.setData(normalLabels);
            }
        }
    }
}
