/*
 * Lets the user edit the treatment methods attached to a case symptom: it receives the current
 * labels through start, shows them as editable chips, and adds labels from keyword search, from a
 * newly created method name or from two recommendation lists. The presenter fetches
 * recommendations in loadData and search results as the text changes, then calls back into the
 * view methods below. haveLabels is the shared working list; addLabel and the delete handlers keep
 * it, the chip adapter and the selected marks of both recommendation adapters in step. Finishing
 * submits the list only when it changed, and returns RESULT_OK once that submit succeeds.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.symptom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.soltevio.wanzhongyixin.entity.MethodFromSymptom;
import com.soltevio.wanzhongyixin.entity.MethodResultEntity;
import com.soltevio.wanzhongyixin.entity.RecommendMethodEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.entity.SymptomMethodEntity;
import com.soltevio.wanzhongyixin.entity.TreatMethodNameEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.DialogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddSymptomMethodActivity extends MvpBaseActivity<AddSymptomMethodPresenter> implements IAddSymptomMethodView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.recycler_view_have)
    RecyclerView recyclerViewHave;
    @BindView(R.id.tv_my_data)
    TextView tvMyData;
    @BindView(R.id.recycler_view_recommend_data)
    RecyclerView recyclerViewRecommendData;
    @BindView(R.id.tv_normal_method)
    TextView tvNormalMethod;
    @BindView(R.id.recycler_view_recommend)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.recycler_view_search)
    RecyclerView recyclerViewSearch;

    /**
     * Working list of chosen methods, seeded from the "list" extra and sent unchanged by
     * onViewClicked; lookups go through CommonHelper.getLabelIndex, where -1 is treated as absent.
     */
    List<SelectedLabel> haveLabels = new ArrayList<>();
    /**
     * Used only for the recommendation request, while caseSymptomId is used only for the submit.
     */
    private String symptomId = "";
    private String caseSymptomId = "";
    /**
     * Last text sent to search; afterTextChanged skips a request when the text equals it, and an
     * empty value makes searchSuccess drop responses.
     */
    private String keyWord = "";

    private AddLabelAdapter addLabelAdapter;
    private RecommendLabelAdapter recommendAdapter;
    private RecommendLabelAdapter recommendDataAdapter;
    /**
     * Read from the "type" extra; passed to both the recommendation and submit requests and
     * chooses the recommendation heading.
     */
    private int type;
    private SearchMultiResultAdapter searchAdapter;
    /**
     * Label count when the screen opened, compared with the chip count at submit time.
     */
    private int haveSize = 0;
    /**
     * Set by any deletion, because a delete followed by an add keeps the count equal: opening with
     * 3 labels, removing one and adding another gives 3 again, yet the list differs.
     */
    private boolean labelDeleted = false;

    /**
     * Keys written here must match those read in initView; note that caseSymptomId comes before
     * symptomId in the parameters. The list is cast to Serializable, so callers must pass a
     * serializable implementation such as ArrayList, and the outcome reaches the caller's
     * onActivityResult under requestCode.
     */
    public static void start(Activity activity, int requestCode, List<SelectedLabel> haveList, String caseSymptomId, String symptomId, int type) {
        Intent intent = new Intent(activity, AddSymptomMethodActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) haveList);
        bundle.putString("id", symptomId);
        bundle.putString("caseSymptomId", caseSymptomId);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_add_symptom_method;
    }

    @Override
    protected void initView() {
        tvTitleRight.setText("完成");
        tvTitle.setText("添加治疗方法");
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            haveLabels = (List<SelectedLabel>) bundle.getSerializable("list");
            if (haveLabels == null) {
                haveLabels = new ArrayList<>();
            }
            if (haveLabels == null) {
                haveLabels = new ArrayList<>();
            }
            // Captured before any edit so onViewClicked can detect a changed count.
            haveSize = haveLabels.size();
            symptomId = bundle.getString("id");
            caseSymptomId = bundle.getString("caseSymptomId");
            // putExtras copied the bundle into the intent's extras, so getIntExtra reads the same
            // "type" value, falling back to 1 when it is absent.
            type = intent.getIntExtra("type", 1);
        }

        // Chips run left to right and wrap onto new rows.
        FlexboxLayoutManager layoutManagerHave = new FlexboxLayoutManager(this);
        layoutManagerHave.setFlexDirection(FlexDirection.ROW);
        layoutManagerHave.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewHave.setLayoutManager(layoutManagerHave);
        addLabelAdapter = new AddLabelAdapter(this, 5);
        recyclerViewHave.setAdapter(addLabelAdapter);
        addLabelAdapter.setHintText("添加治疗方法");
        addLabelAdapter.setListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed, so whitespace-only input counts as empty and clears and hides the
                // result list.
                String s = editable.toString().trim();
                if (TextUtils.isEmpty(s) || s.length() == 0) {
                    keyWord = "";
                    searchAdapter.setKeyword(keyWord);
                    searchAdapter.replaceData(new ArrayList<>());
                    recyclerViewSearch.setVisibility(View.GONE);
                } else {
                    // Only a changed keyword triggers a request, so repeated identical edits don't
                    // fetch again.
                    if (!keyWord.equals(s)) {
                        keyWord = s;
                        mPresenter.searchTreatMethod(keyWord);
                    }
                }
            }
        }, new AddLabelAdapter.DeleteLabelListener() {
            @Override
            public void delete(int position, SelectedLabel model) {
                // Deletion waits for confirmation; the adapter's position is applied to haveLabels
                // too, so both must hold the same labels in the same order.
                DialogHelper.showDeleteDialog(AddSymptomMethodActivity.this, "确认是否删除？", new DeleteSureDialogListener() {
                    @Override
                    public void onSure() {
                        addLabelAdapter.deleteLabel(position);
                        haveLabels.remove(position);
                        labelDeleted = true;
                        // The removed method may appear in either recommendation list, so both
                        // lose its selected mark.
                        updateRecommendAdapter(recommendAdapter, model, false);
                        updateRecommendAdapter(recommendDataAdapter, model, false);
                    }
                });
            }
        });
        addLabelAdapter.setData(haveLabels);


        recyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchMultiResultAdapter(new ArrayList<>());
        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                SelectedLabel label = searchAdapter.getItem(position);
                // tv_footer_name asks the server to create a method from the label's name and adds
                // it later in addTreatMethodNameSuccess; tv_normal_name adds the existing method
                // directly with its id.
                if (view.getId() == R.id.tv_footer_name) {
                    mPresenter.addTreatMethodName(label.getLabel());
                } else if (view.getId() == R.id.tv_normal_name) {
                    MethodFromSymptom method = new MethodFromSymptom();
                    method.setTreatmentId(label.getLabelId());
                    method.setTreatmentName(label.getLabel());
                    addLabel(method);
                }
            }
        });
        recyclerViewSearch.setAdapter(searchAdapter);

        recommendAdapter = new RecommendLabelAdapter(this);
        initRecommendRv(recyclerViewRecommend, recommendAdapter);
        recommendDataAdapter = new RecommendLabelAdapter(this);
        initRecommendRv(recyclerViewRecommendData, recommendDataAdapter);
    }

    /**
     * Marks the item selected in both recommendation lists, clears and hides the search results,
     * then appends a fresh MethodFromSymptom copy unless a matching label is already there, in
     * which case only a toast appears. Because of the copy, every label added here is a
     * MethodFromSymptom, which the presenter's cast at submit time needs.
     */
    private void addLabel(SelectedLabel item) {
        MethodFromSymptom method = new MethodFromSymptom();
        method.setTreatmentId(item.getLabelId());
        method.setTreatmentName(item.getLabel());
        updateRecommendAdapter(recommendAdapter, item, true);
        updateRecommendAdapter(recommendDataAdapter, item, true);

        searchAdapter.replaceData(new ArrayList<>());
        // Resetting keyWord makes a late search response be ignored and lets retyping the same
        // text search again.
        keyWord = "";
        recyclerViewSearch.setVisibility(View.GONE);

        if (CommonHelper.getLabelIndex(haveLabels, item) != -1) {
            ToastUtils.showShort("已经添加了");
        } else {
            haveLabels.add(method);
            addLabelAdapter.inputLabel(method);
        }
    }

    /**
     * Does nothing when the item is not among the adapter's data.
     */
    private void updateRecommendAdapter(RecommendLabelAdapter adapter, SelectedLabel item, boolean selected) {
        List<SelectedLabel> recommendList = adapter.getData();
        int position = CommonHelper.getLabelIndex(recommendList, item);
        if (position != -1) {
            adapter.update(position, selected);
        }
    }

    private void initRecommendRv(RecyclerView recycler, RecommendLabelAdapter adapter) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recycler.setLayoutManager(layoutManager);
        adapter.setLabelOnClickListener(new RecommendLabelAdapter.LabelOnClickListener() {
            @Override
            public void onClick(int position, SelectedLabel model) {
                // A selected chip is already in haveLabels, so tapping it offers removal; an
                // unselected one is added.
                if (model.isSelected()) {
                    DialogHelper.showDeleteDialog(AddSymptomMethodActivity.this, "确认是否删除？", new DeleteSureDialogListener() {
                        @Override
                        public void onSure() {
                            // Looked up by content rather than by position, since the
                            // recommendation order differs from the chip order.
                            int index = CommonHelper.getLabelIndex(haveLabels, model);
                            if (index != -1) {
                                haveLabels.remove(index);
                                labelDeleted = true;
                                addLabelAdapter.deleteLabel(index);
                            }
                            // Runs even when index is -1, so both recommendation lists still lose
                            // the mark.
                            updateRecommendAdapter(recommendAdapter, model, false);
                            updateRecommendAdapter(recommendDataAdapter, model, false);
                        }
                    });
                } else {
                    addLabel(model);
                }
            }
        });
        recycler.setAdapter(adapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Leaves without setResult, so the caller gets RESULT_CANCELED and nothing is
                // submitted.
                finish();
                break;
            case R.id.tv_title_right:
                boolean needCommit = false;
                // A submit happens only when a label was deleted, the count differs from the opening
                // count or a label has an empty id. Otherwise the screen just closes without a result.
                if (labelDeleted || haveSize != addLabelAdapter.getData().size()) {
                    //标签数量变了，需要提交
                    needCommit = true;
                } else {
                    for (SelectedLabel selectedLabel : haveLabels) {
                        if (TextUtils.isEmpty(selectedLabel.getLabelId())) {
                            //有标签没有id时也需要提交
                            needCommit = true;
                            break;
                        }
                    }
                }
                if (needCommit) {
                    // The screen stays open until addMethodForSymptomSuccess sets RESULT_OK and
                    // finishes.
                    mPresenter.addMethodForSymptom(caseSymptomId, haveLabels, type);
                } else {
                    finish();
                }
                break;
        }
    }


    @Override
    protected AddSymptomMethodPresenter createPresenter() {
        return new AddSymptomMethodPresenter();
    }

    @Override
    protected void loadData() {
        // Requests both recommendation lists for the symptom; the answer arrives in
        // getRecommendSuccess.
        mPresenter.getRecommendMethod(symptomId, type);
    }

    @Override
    public void getRecommendSuccess(RecommendMethodEntity data) {
        if (data != null) {
            // Methods from the user's own cases, shown under tvMyData; each is pre-marked selected
            // when haveLabels already holds it.
            List<SymptomMethodEntity> dataList = data.getInCaseList();
            if (dataList != null && dataList.size() > 0) {
                // Sections are only ever made visible here, so an empty or missing list leaves
                // them as the layout defines them.
                recyclerViewRecommendData.setVisibility(View.VISIBLE);
                tvMyData.setVisibility(View.VISIBLE);
                List<SelectedLabel> dataLabels = new ArrayList<>();
                for (SymptomMethodEntity entity : dataList) {
                    MethodFromSymptom method = new MethodFromSymptom();
                    method.setTreatmentId(entity.getId());
                    method.setTreatmentName(entity.getTreatmentName());
                    int index = CommonHelper.getLabelIndex(haveLabels, method);
                    if (index != -1) {
                        method.setSelected(true);
                    }
                    dataLabels.add(method);
                }
                recommendDataAdapter.setData(dataLabels);
            }

            List<SymptomMethodEntity> symptomList = data.getRecommendForDiseaseList();
            if (symptomList != null && symptomList.size() > 0) {
                recyclerViewRecommend.setVisibility(View.VISIBLE);
                tvNormalMethod.setVisibility(View.VISIBLE);
                // Type 1 gives a heading about methods for the symptom; any other value gives one
                // about methods that tend to cause it.
                if (type == 1) {
                    tvNormalMethod.setText("针对“" + data.getSymptomName() + "”的常见治疗方法");
                } else {
                    tvNormalMethod.setText("容易导致“" + data.getSymptomName() + "”的常见治疗方法");
                }
                List<SelectedLabel> symptomLabels = new ArrayList<>();
                for (SymptomMethodEntity entity : symptomList) {
                    MethodFromSymptom method = new MethodFromSymptom();
                    method.setTreatmentId(entity.getId());
                    method.setTreatmentName(entity.getTreatmentName());
                    int index = CommonHelper.getLabelIndex(haveLabels, method);
                    if (index != -1) {
                        method.setSelected(true);
                    }
                    symptomLabels.add(method);
                }
                recommendAdapter.setData(symptomLabels);
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void searchSuccess(List<MethodResultEntity> data) {
        // A response arriving after the field was cleared or a label was picked is dropped, so
        // stale results don't reappear.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // The list is only shown, never hidden, here; an empty result keeps the current
        // visibility.
        if (data.size() > 0) {
            recyclerViewSearch.setVisibility(View.VISIBLE);
        }
        searchAdapter.setKeyword(keyWord);
        searchAdapter.replaceData(data);
    }

    @Override
    public void addTreatMethodNameSuccess(TreatMethodNameEntity data) {
        MethodFromSymptom method = new MethodFromSymptom();
        // The new label takes its id and name from the server's response rather than from the
        // typed text.
        method.setTreatmentId(data.getId());
        method.setTreatmentName(data.getTreatmentName());
        addLabel(method);
    }

    @Override
    public void addMethodForSymptomSuccess(String data) {
        // The intent carries no data; only the RESULT_OK code reaches the caller.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

}
