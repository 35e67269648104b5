/*
 * Lets the user build a list of treatment-purpose labels and hands that list back to the screen
 * that started it. The starting list and a disease id arrive through start(). Typing in the label
 * input asks the presenter for matches; picking a match, creating a new one, or tapping a chip in
 * one of four recommendation sections all go through addLabel, which appends to haveLabels. The
 * chosen labels and the selected state of the recommendation chips are kept in step by hand: every
 * add or delete updates haveLabels, the input adapter and all four recommendation adapters.
 * Tapping the title's right button returns haveLabels as the result.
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

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.AddLabelAdapter;
import com.soltevio.wanzhongyixin.adapter.RecommendLabelAdapter;
import com.soltevio.wanzhongyixin.adapter.SearchMultiResultAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.dialog.listener.DeleteSureDialogListener;
import com.soltevio.wanzhongyixin.entity.RecommendTreatReasonEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.entity.TreatReasonEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.DialogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加目的
 */
public class AddTreatReasonActivity extends MvpBaseActivity<AddTreatReasonPresenter> implements IAddTreatReasonView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.recycler_view_have)
    RecyclerView recyclerViewHave;
    @BindView(R.id.tv_my_disease)
    TextView tvMyDisease;
    @BindView(R.id.recycler_view_recommend_disease)
    RecyclerView recyclerViewRecommendDisease;
    @BindView(R.id.tv_my_symptom)
    TextView tvMySymptom;
    @BindView(R.id.recycler_view_recommend_symptom)
    RecyclerView recyclerViewRecommendSymptom;
    @BindView(R.id.tv_general_reason)
    TextView tvGeneralReason;
    @BindView(R.id.recycler_view_recommend_general)
    RecyclerView recyclerViewRecommendGeneral;
    @BindView(R.id.tv_normal_reason)
    TextView tvNormalReason;
    @BindView(R.id.recycler_view_recommend)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.recycler_view_search)
    RecyclerView recyclerViewSearch;

    /**
     * Shows the chosen labels followed by the text input. Its entries must stay in the same order
     * as haveLabels, because deletions remove the same index from both.
     */
    private AddLabelAdapter addLabelAdapter;
    private SearchMultiResultAdapter searchAdapter;
    /**
     * Four recommendation sections. A label may appear in more than one, so every selection change
     * is applied to all four.
     */
    private RecommendLabelAdapter recommendAdapter;
    private RecommendLabelAdapter recommendDiseaseAdapter;
    private RecommendLabelAdapter recommendSymptomAdapter;
    private RecommendLabelAdapter recommendGeneralAdapter;
    /**
     * Labels chosen so far. initView replaces it with the list passed to start(), and it is sent
     * back as the result when the user taps the title's right button.
     */
    ArrayList<SelectedLabel> haveLabels = new ArrayList<>();
    /**
     * Sent with the recommendation request and with every search.
     */
    private String diseaseId = "";
    /**
     * Last trimmed keyword sent to search. Empty means no search is active, and any search replies
     * that arrive then are ignored.
     */
    private String keyWord = "";

    /**
     * Opens the screen for a result. The list is stored as a Serializable extra and read back in
     * initView as an ArrayList, so callers should pass an ArrayList.
     */
    public static void start(Activity activity, int requestCode, List<SelectedLabel> haveLabels, String diseaseId) {
        Intent intent = new Intent(activity, AddTreatReasonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) haveLabels);
        bundle.putString("id", diseaseId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_add_treat_reason;
    }

    @Override
    protected void initView() {
        tvTitleRight.setText("完成");
        tvTitle.setText("添加治疗目的");
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Adopts the caller's list as the working list; the additions and removals below act
            // on it.
            haveLabels = (ArrayList<SelectedLabel>) bundle.getSerializable("list");
            diseaseId = bundle.getString("id");
        }
        //初始化已填标签
        FlexboxLayoutManager layoutManagerHave = new FlexboxLayoutManager(this);
        layoutManagerHave.setFlexDirection(FlexDirection.ROW);
        layoutManagerHave.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewHave.setLayoutManager(layoutManagerHave);
        addLabelAdapter = new AddLabelAdapter(this, 5);
        recyclerViewHave.setAdapter(addLabelAdapter);
        addLabelAdapter.setHintText("添加治疗目的");
        // Search runs from afterTextChanged only; the other two callbacks do nothing.
        addLabelAdapter.setListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the input, or leaving only spaces, resets keyWord and empties and hides
                // the result list.
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword) || keyword.length() == 0) {
                    keyWord = "";
                    searchAdapter.setKeyword(keyWord);
                    searchAdapter.replaceData(new ArrayList<>());
                    recyclerViewSearch.setVisibility(View.GONE);
                    return;
                }
                // A request is sent only when the trimmed text changes. For example, typing
                // "fever" and then a trailing space trims to the same keyword, so no second search
                // is made.
                if (!keyWord.equals(keyword)) {
                    keyWord = keyword;
                    mPresenter.searchTreatReason(diseaseId, keyWord);
                }
            }
        }, new AddLabelAdapter.DeleteLabelListener() {
            @Override
            public void delete(int position, SelectedLabel model) {
                // A label is removed from the chosen row only after the user confirms in the
                // dialog.
                DialogHelper.showDeleteDialog(AddTreatReasonActivity.this, "确认是否删除？", new DeleteSureDialogListener() {
                    @Override
                    public void onSure() {
                        // Removes the same position from the adapter and from haveLabels, relying
                        // on both holding the labels in one order. It then clears the label's
                        // selected state in every section that lists it.
                        addLabelAdapter.deleteLabel(position);
                        haveLabels.remove(position);


                        updateRecommendAdapter(recommendAdapter, model, false);
                        updateRecommendAdapter(recommendDiseaseAdapter, model, false);
                        updateRecommendAdapter(recommendSymptomAdapter, model, false);
                        updateRecommendAdapter(recommendGeneralAdapter, model, false);
                    }
                });

            }
        });
        addLabelAdapter.setData(haveLabels);

        // Search results form a vertical list. Tapping the footer text creates a new purpose from
        // the item's label through the presenter, which reports back in addTreatReasonSuccess.
        // Tapping a normal row adds that result directly.
        recyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchMultiResultAdapter(new ArrayList<>());
        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SelectedLabel item = searchAdapter.getItem(position);
                if (view.getId() == R.id.tv_footer_name) {
                    //添加
                    mPresenter.addTreatReason(item.getLabel());
                } else if (view.getId() == R.id.tv_normal_name) {
                    //选中
                    addLabel(item);
                }
            }
        });
        recyclerViewSearch.setAdapter(searchAdapter);
        //常见适应症 病种Id
        recommendAdapter = new RecommendLabelAdapter(this);
        initRecommendRv(recyclerViewRecommend, recommendAdapter);
        //我的疾病
        recommendDiseaseAdapter = new RecommendLabelAdapter(this);
        initRecommendRv(recyclerViewRecommendDisease, recommendDiseaseAdapter);
        //我的症状
        recommendSymptomAdapter = new RecommendLabelAdapter(this);
        initRecommendRv(recyclerViewRecommendSymptom, recommendSymptomAdapter);
        //常见治疗目的
        recommendGeneralAdapter = new RecommendLabelAdapter(this);
        initRecommendRv(recyclerViewRecommendGeneral, recommendGeneralAdapter);
    }

    /**
     * Adds a picked label. It marks the label selected in every section, ends the current search,
     * and appends a fresh TreatReasonEntity copy, unless haveLabels already holds a matching
     * label, in which case a toast is shown instead.
     */
    private void addLabel(SelectedLabel item) {
        TreatReasonEntity label = new TreatReasonEntity();
        label.setPurposeName(item.getLabel());
        label.setPurposeId(item.getLabelId());
        // The item must be a TreatReasonEntity so its purpose type can be carried over; the search
        // results and recommendation lists here are filled with that type.
        label.setPurposeType(((TreatReasonEntity)item).getPurposeType());

        updateRecommendAdapter(recommendAdapter, item, true);
        updateRecommendAdapter(recommendSymptomAdapter, item, true);
        updateRecommendAdapter(recommendDiseaseAdapter, item, true);
        updateRecommendAdapter(recommendGeneralAdapter, item, true);

        // Resetting keyWord before hiding the list also makes searchTreatReasonSuccess drop any
        // response still on its way.
        keyWord = "";
        searchAdapter.setKeyword(keyWord);
        searchAdapter.replaceData(new ArrayList<>());
        recyclerViewSearch.setVisibility(View.GONE);
        // The duplicate check runs after the chips are marked, so picking a label twice still
        // leaves its chips selected.
        int index = CommonHelper.getLabelIndex(haveLabels, item);
        if (index != -1) {
            ToastUtils.showShort("已经添加了");
        } else {
            haveLabels.add(label);
            addLabelAdapter.inputLabel(label);
        }
    }

    /**
     * Sets the selected state of the matching entry in one section. It does nothing when the
     * section does not contain the label, for example when that section received no data.
     */
    private void updateRecommendAdapter(RecommendLabelAdapter adapter, SelectedLabel item, boolean isSelect) {
        List<SelectedLabel> data = adapter.getData();
        int index = CommonHelper.getLabelIndex(data, item);
        if (index != -1) {
            adapter.update(index, isSelect);
        }
    }

    /**
     * Lays the chips out in rows, left to right from the start edge.
     */
    private void initRecommendRv(RecyclerView recyclerView, RecommendLabelAdapter adapter) {
        FlexboxLayoutManager layoutManagerRecommend = new FlexboxLayoutManager(this);
        layoutManagerRecommend.setFlexDirection(FlexDirection.ROW);
        layoutManagerRecommend.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(layoutManagerRecommend);
        adapter.setLabelOnClickListener(new RecommendLabelAdapter.LabelOnClickListener() {
            @Override
            public void onClick(int position, SelectedLabel model) {
                // A selected chip is already in haveLabels, so tapping it offers removal; tapping
                // an unselected chip adds it through addLabel.
                if (model.isSelected()) {
                    //删除
                    DialogHelper.showDeleteDialog(AddTreatReasonActivity.this, "确认是否删除？", new DeleteSureDialogListener() {
                        @Override
                        public void onSure() {
                            // Looks the label up in haveLabels, because its position in this
                            // section says nothing about its position in the chosen row. If it is
                            // not found there, only the chip states are cleared.
                            int index = CommonHelper.getLabelIndex(haveLabels, model);
                            if (index != -1) {
                                haveLabels.remove(index);
                                addLabelAdapter.deleteLabel(index);
                            }
                            updateRecommendAdapter(recommendAdapter, model, false);
                            updateRecommendAdapter(recommendSymptomAdapter, model, false);
                            updateRecommendAdapter(recommendDiseaseAdapter, model, false);
                            updateRecommendAdapter(recommendGeneralAdapter, model, false);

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
     * Back closes without setting a result, so the caller receives RESULT_CANCELED. The right
     * title button returns haveLabels under the key "have" with RESULT_OK.
     */
    @OnClick({R.id.iv_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_right:
                //完成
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
    protected AddTreatReasonPresenter createPresenter() {
        return new AddTreatReasonPresenter();
    }

    @Override
    protected void loadData() {
        //加载推荐
        mPresenter.getRecommendReason(diseaseId);
    }

    @Override
    public void searchTreatReasonSuccess(List<TreatReasonEntity> labels) {
        // Ignores replies that arrive after the input was cleared or a label was added, since both
        // reset keyWord.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // The list is made visible only for a non-empty result, but its rows are replaced either
        // way.
        if (labels.size() > 0) {
            recyclerViewSearch.setVisibility(View.VISIBLE);
        }
        searchAdapter.setKeyword(keyWord);
        searchAdapter.replaceData(labels);
    }

    @Override
    public void addTreatReasonSuccess(SelectedLabel label) {
        //增加一个标签
        addLabel(label);
    }

    /**
     * Fills the four sections. Each section and its header are made visible only when its list is
     * non-empty. Each entry already in haveLabels is marked selected, so the chips match the
     * chosen row.
     */
    @Override
    public void getRecommendSuccess(RecommendTreatReasonEntity reasonEntity) {
        if (reasonEntity != null) {
            //我的疾病
            List<TreatReasonEntity> diseaseList = reasonEntity.getDiseaseList();
            if (diseaseList != null && diseaseList.size() > 0) {
                recyclerViewRecommendDisease.setVisibility(View.VISIBLE);
                tvMyDisease.setVisibility(View.VISIBLE);
                List<SelectedLabel> diseaseLabels = new ArrayList<>();
                for (TreatReasonEntity model : diseaseList) {
                    int index = CommonHelper.getLabelIndex(haveLabels, model);
                    if (index != -1) {
                        model.setSelected(true);
                    }
                    diseaseLabels.add(model);
                }
                recommendDiseaseAdapter.setData(diseaseLabels);
            }
            //我的症状
            List<TreatReasonEntity> symptomList = reasonEntity.getSymptomList();
            if (symptomList != null && symptomList.size() > 0) {
                recyclerViewRecommendSymptom.setVisibility(View.VISIBLE);
                tvMySymptom.setVisibility(View.VISIBLE);
                List<SelectedLabel> symptomLabels = new ArrayList<>();
                for (TreatReasonEntity model : symptomList) {
                    int index = CommonHelper.getLabelIndex(haveLabels, model);
                    if (index != -1) {
                        model.setSelected(true);
                    }
                    symptomLabels.add(model);
                }
                recommendSymptomAdapter.setData(symptomLabels);

            }
            //常见适应症
            List<TreatReasonEntity> commonList = reasonEntity.getRecommendForDiseaseList();
            if (commonList != null && commonList.size() > 0) {
                recyclerViewRecommend.setVisibility(View.VISIBLE);
                tvNormalReason.setVisibility(View.VISIBLE);
                // The header starts with the disease name: a disease name X gives "X患者常见治疗目的".
                tvNormalReason.setText(reasonEntity.getDiseaseName() + "患者常见治疗目的");
                List<SelectedLabel> commonLabels = new ArrayList<>();
                for (TreatReasonEntity model : commonList) {
                    int index = CommonHelper.getLabelIndex(haveLabels, model);
                    if (index != -1) {
                        model.setSelected(true);
                    }
                    commonLabels.add(model);
                }
                recommendAdapter.setData(commonLabels);
            }
            List<TreatReasonEntity> generalList = reasonEntity.getGeneralList();
            //通用标签
            if (generalList != null && generalList.size() > 0) {
                recyclerViewRecommendGeneral.setVisibility(View.VISIBLE);
                tvGeneralReason.setVisibility(View.VISIBLE);
                List<SelectedLabel> generalLabels = new ArrayList<>();
                for (TreatReasonEntity model : generalList) {
                    int index = CommonHelper.getLabelIndex(haveLabels, model);
                    if (index != -1) {
                        model.setSelected(true);
                    }
                    generalLabels.add(model);
                }
                recommendGeneralAdapter.setData(generalLabels);
            }
        }
    }
}
