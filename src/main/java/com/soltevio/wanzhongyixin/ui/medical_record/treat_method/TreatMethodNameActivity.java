/*
 * Picks a treatment method name in one of three ways: searching, creating a new name from the
 * typed text, or tapping a recommendation for the disease whose id arrives in the "id" extra. Text
 * changes drive TreatMethodNamePresenter.searchTreatMethod, and the presenter's callbacks
 * searchSuccess, addTreatMethodNameSuccess and getRecommendSuccess fill the two lists. loadData
 * requests the recommendations. Whichever path is taken, backLastActivity hands the chosen name
 * and id back as RESULT_OK and closes the screen.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.RecommendLabelAdapter;
import com.soltevio.wanzhongyixin.adapter.SearchTreatMethodNameAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.entity.MethodFromSymptom;
import com.soltevio.wanzhongyixin.entity.RecommendTreatMethodEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.entity.SymptomMethodEntity;
import com.soltevio.wanzhongyixin.entity.TreatMethodNameEntity;

import java.util.ArrayList;
import java.util.List;

public class TreatMethodNameActivity extends MvpBaseActivity<TreatMethodNamePresenter> implements ITreatMethodNameView {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.recycler_view_search)
    RecyclerView recyclerViewSearch;
    @BindView(R.id.recycler_view_recommend)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.tv_disease_name)
    TextView tvDiseaseName;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;

    /**
     * This is the last trimmed query sent to the presenter. It is used to skip repeated searches
     * and to ignore results that arrive after the input was cleared.
     */
    private String keyWord = "";
    private SearchTreatMethodNameAdapter searchResultAdapter;
    private RecommendLabelAdapter recommendAdapter;
    /**
     * getStringExtra returns null when no "id" extra was passed, and that null replaces this empty
     * default.
     */
    private String diseaseId = "";


    @Override
    protected Object getLayout() {
        return R.layout.activity_treat_method_name;
    }

    @Override
    protected void initView() {
        tvTitle.setText("治疗方法");
        diseaseId = getIntent().getStringExtra("id");
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means that whitespace-only edits send no new request. For example,
                // going from "abc" to "abc " still yields "abc", which equals keyWord, so no
                // search is made.
                String str = s.toString().trim();
                if (TextUtils.isEmpty(str) || str.length() == 0) {
                    // Clearing resets keyWord first, so any search response still in flight is
                    // dropped by searchSuccess instead of showing the list again.
                    keyWord = "";
                    searchResultAdapter.setKeyword(keyWord);
                    searchResultAdapter.replaceData(new ArrayList<>());
                    recyclerViewSearch.setVisibility(View.GONE);
                } else {
                    if (!keyWord.equals(str)) {
                        keyWord = str;
                        mPresenter.searchTreatMethod(keyWord);

                    }

                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewSearch.setLayoutManager(linearLayoutManager);
        List<TreatMethodNameEntity> list = new ArrayList<>();
        // The adapter starts with an empty list and is only filled by searchSuccess.
        searchResultAdapter = new SearchTreatMethodNameAdapter(R.layout.item_search_result, list);
        recyclerViewSearch.setAdapter(searchResultAdapter);
        searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String id = searchResultAdapter.getItem(position).getId();
                String name = searchResultAdapter.getItem(position).getTreatmentName();
                // An entry without id is the typed keyword, which has to be created first
                if (TextUtils.isEmpty(id)) {
                    mPresenter.addTreatMethodName(name);
                } else {
                    backLastActivity(id, name);
                }
            }
        });
        // Recommendation labels are laid out in rows, aligned to the start.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recommendAdapter = new RecommendLabelAdapter(this);
        recyclerViewRecommend.setLayoutManager(layoutManager);
        recommendAdapter.setLabelOnClickListener(new RecommendLabelAdapter.LabelOnClickListener() {
            @Override
            public void onClick(int position, SelectedLabel model) {
                // A recommendation needs no creation step, so its label id and text are returned
                // directly.
                backLastActivity(model.getLabelId(), model.getLabel());
            }
        });
        recyclerViewRecommend.setAdapter(recommendAdapter);
    }

    /**
     * This is the single exit that reports a choice. It is used for an existing search result, a
     * newly created name and a recommendation alike.
     */
    private void backLastActivity(String id, String name) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.iv_back, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear:
                // Clearing goes through setText, so afterTextChanged takes its empty branch, which
                // resets keyWord and hides the results.
                etInput.setText("");
                break;
        }
    }

    @Override
    protected TreatMethodNamePresenter createPresenter() {

        return new TreatMethodNamePresenter();
    }

    @Override
    protected void loadData() {
        // Recommendations are requested with diseaseId as it was read in initView, which may be
        // null.
        mPresenter.getRecommendMethod(diseaseId);
    }

    @Override
    public void searchSuccess(List<TreatMethodNameEntity> list) {
        // The presenter always returns at least one entry, either the exact match or the typed
        // keyword, so any finished search shows the list unless the input has been cleared.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // The list is made visible only here and hidden only when the input empties. A later empty
        // result would leave it showing.
        if (list.size() > 0) {
            recyclerViewSearch.setVisibility(View.VISIBLE);
        }
        searchResultAdapter.setKeyword(keyWord);
        searchResultAdapter.replaceData(list);
    }

    @Override
    public void addTreatMethodNameSuccess(TreatMethodNameEntity data) {
        // A null entity leaves the screen open with nothing returned.
        if (data != null) {
            backLastActivity(data.getId(), data.getTreatmentName());
        }
    }

    @Override
    public void getRecommendSuccess(RecommendTreatMethodEntity data) {
        // The recommendation section is shown only when the list is non-empty; otherwise its
        // visibility is left unchanged.
        List<SymptomMethodEntity> list = data.getRecommendForDiseaseList();
        if (list != null && list.size() > 0) {
            llRecommend.setVisibility(View.VISIBLE);
            tvDiseaseName.setText(data.getDiseaseName() + "患者常添加的治疗方法");
            List<SelectedLabel> dataLabels = new ArrayList<>();
            // Each SymptomMethodEntity is copied into a MethodFromSymptom, a SelectedLabel,
            // because the label adapter takes SelectedLabel items.
            for (SymptomMethodEntity entity : list) {
                MethodFromSymptom methodFromSymptom = new MethodFromSymptom();
                methodFromSymptom.setTreatmentId(entity.getId());
                methodFromSymptom.setTreatmentName(entity.getTreatmentName());
                dataLabels.add(methodFromSymptom);
            }
            recommendAdapter.setData(dataLabels);
        }
    }
}
