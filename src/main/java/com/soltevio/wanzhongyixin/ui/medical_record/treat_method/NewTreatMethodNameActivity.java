/*
 * Screen where the user picks or creates a treatment method name and returns it to the calling
 * screen. It reads the disease id from the intent, requests recommendations for it in loadData,
 * and sends a search through NewTreatMethodNamePresenter whenever the trimmed input changes.
 * Search results fill a vertical list, and recommendations fill a flexbox label grid. Picking an
 * existing search row, tapping a recommended label, or adding a name successfully all end in
 * backLastActivity, which returns the id and name with RESULT_OK and finishes.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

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
import com.soltevio.wanzhongyixin.adapter.SearchMultiResultAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.entity.MethodFromSymptom;
import com.soltevio.wanzhongyixin.entity.MethodResultEntity;
import com.soltevio.wanzhongyixin.entity.RecommendTreatMethodEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.entity.SymptomMethodEntity;
import com.soltevio.wanzhongyixin.entity.TreatMethodNameEntity;

import java.util.ArrayList;
import java.util.List;

public class NewTreatMethodNameActivity extends MvpBaseActivity<NewTreatMethodNamePresenter>
    implements NewITreatMethodNameView {

    @BindView(R.id.recycler_view_search)
    RecyclerView recyclerViewSearch;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.recycler_view_recommend)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.tv_disease_name)
    TextView tvDiseaseName;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Created in initView and used by the text watcher and by searchSuccess, so it must exist
     * before the first text change or search response.
     */
    private SearchMultiResultAdapter searchMultiResultAdapter;
    private RecommendLabelAdapter recommendAdapter;
    /**
     * keyWord holds the last trimmed query that was sent, so retyping the same text sends no new
     * request. diseaseId comes from the "id" extra and is null when that extra is absent.
     */
    private String keyWord = "", diseaseId = "";

    @Override
    protected Object getLayout() {
        return R.layout.activity_new_treat_method_name;
    }

    @Override
    protected void initView() {
        tvTitle.setText("治疗方法");
        // The same "id" key is reused in the result intent to carry the chosen method id.
        diseaseId = getIntent().getStringExtra("id");

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming makes " abc " and "abc" the same query, so adding or removing spaces
                // around the text sends nothing.
                String s = editable.toString().trim();
                // Resetting keyWord here makes searchSuccess drop any response that arrives after
                // the clear, so the hidden list is not refilled.
                if (TextUtils.isEmpty(s) || s.length() == 0) {
                    keyWord = "";
                    searchMultiResultAdapter.setKeyword(keyWord);
                    searchMultiResultAdapter.replaceData(new ArrayList<>());
                    recyclerViewSearch.setVisibility(View.GONE);
                } else {
                    // Example: typing "ab" and then deleting back to "a" sends "a" again, because
                    // keyWord was "ab".
                    if (!keyWord.equals(s)) {
                        keyWord = s;
                        mPresenter.searchTreatMethod(keyWord);
                    }
                }
            }
        });

        //搜索框
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewSearch.setLayoutManager(linearLayoutManager);
        searchMultiResultAdapter = new SearchMultiResultAdapter(new ArrayList<>());
        searchMultiResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked child view decides the action. The footer name sends the label to
                // the presenter to be created, while the normal name returns the existing id and
                // label at once.
                SelectedLabel label = searchMultiResultAdapter.getItem(position);
                if (view.getId() == R.id.tv_footer_name) {
                    //添加新
                    mPresenter.addTreatMethodName(label.getLabel());
                } else if (view.getId() == R.id.tv_normal_name) {
                    //选择现有
                    backLastActivity(label.getLabelId(), label.getLabel());
                }
            }
        });
        recyclerViewSearch.setAdapter(searchMultiResultAdapter);

        //推荐
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        // ROW direction with FLEX_START lays the labels out left to right from the leading edge.
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recommendAdapter = new RecommendLabelAdapter(this);
        recyclerViewRecommend.setLayoutManager(layoutManager);
        recommendAdapter.setLabelOnClickListener(new RecommendLabelAdapter.LabelOnClickListener() {
            @Override
            public void onClick(int position, SelectedLabel model) {
                backLastActivity(model.getLabelId(), model.getLabel());
            }
        });
        recyclerViewRecommend.setAdapter(recommendAdapter);
    }

    @OnClick({R.id.iv_back, R.id.iv_clear})
    public void onViewClicked(View view) {
        // Clearing the input fires the text watcher's empty branch, which resets keyWord, empties
        // the adapter and hides the search list.
        if(view.getId() == R.id.iv_back){
            finish();
        } else if (view.getId() == R.id.iv_clear) {
            etInput.setText("");
        }
    }

    @Override
    protected NewTreatMethodNamePresenter createPresenter() {
        return new NewTreatMethodNamePresenter();
    }

    @Override
    protected void loadData() {
        // Only the recommendation request starts here. Search requests are sent only from the text
        // watcher.
        mPresenter.getRecommendMethod(diseaseId);
    }

    @Override
    public void searchSuccess(List<MethodResultEntity> data) {
        // Skips results that arrive after the input was cleared.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // The list is made visible only when there are rows. An empty result leaves the current
        // visibility unchanged.
        if (data.size() > 0)
            recyclerViewSearch.setVisibility(View.VISIBLE);
        searchMultiResultAdapter.setKeyword(keyWord);
        searchMultiResultAdapter.replaceData(data);
    }

    @Override
    public void addTreatMethodNameSuccess(TreatMethodNameEntity data) {
        // A null result is ignored and the screen stays open.
        if (data != null) {
            backLastActivity(data.getId(), data.getTreatmentName());
        }
    }

    @Override
    public void getRecommendSuccess(RecommendTreatMethodEntity data) {
        // Only the for-disease list is used. When it is null or empty, the recommend section keeps
        // whatever visibility the layout gives it.
        List<SymptomMethodEntity> list = data.getRecommendForDiseaseList();
        if (list != null && list.size() > 0) {
            llRecommend.setVisibility(View.VISIBLE);
            tvDiseaseName.setText(data.getDiseaseName() + "患者常添加的治疗方法");
            List<SelectedLabel> dataLabels = new ArrayList<>();
            for (SymptomMethodEntity entity : list) {
                // Each SymptomMethodEntity is copied into a MethodFromSymptom, so the adapter
                // receives SelectedLabel items, which the click listener reads through getLabelId
                // and getLabel.
                MethodFromSymptom method = new MethodFromSymptom();
                method.setTreatmentId(entity.getId());
                method.setTreatmentName(entity.getTreatmentName());
                dataLabels.add(method);
            }
            recommendAdapter.setData(dataLabels);
        }
    }

    /**
     * Returns the choice under the "id" and "name" extras with RESULT_OK and closes the screen.
     * All three selection paths end here.
     */
    private void backLastActivity(String id, String name) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        setResult(RESULT_OK, intent);
        finish();
    }
}
