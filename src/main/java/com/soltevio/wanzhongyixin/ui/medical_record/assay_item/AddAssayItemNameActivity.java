/*
 * Picks a lab test (assay) name for a disease whose id arrives in the "id" extra. On load the
 * presenter fetches that disease's recommended items, shown as wrapping labels. Typing searches
 * names, and the results may end with the typed text as a new entry without an id. Tapping a label
 * or an existing result returns its id and name to the caller. Tapping the new entry first creates
 * the name on the server, then returns the created id and name. keyWord is shared by the text
 * watcher and searchResultSuccess so that late results can be dropped once the box is cleared.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.assay_item;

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

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.RecommendLabelAdapter;
import com.soltevio.wanzhongyixin.adapter.SearchAssayNameAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.entity.AssayNameEntity;
import com.soltevio.wanzhongyixin.entity.RecommendData;
import com.soltevio.wanzhongyixin.entity.RecommendTypeEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;

import java.util.ArrayList;
import java.util.List;

public class AddAssayItemNameActivity extends MvpBaseActivity<AddAssayItemNamePresenter> implements IAddAssayItemNameView {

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
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Last trimmed keyword searched; empty means no search is shown, and results arriving while it
     * is empty are ignored.
     */
    private String keyWord = "";
    /**
     * Disease id from the "id" extra, used only to fetch recommendations; it is null if the extra
     * is absent.
     */
    private String diseaseId = "";

    private SearchAssayNameAdapter searchResultAdapter;
    private RecommendLabelAdapter recommendAdapter;

    @Override
    protected Object getLayout() {
        return R.layout.activity_assay_name;
    }

    @Override
    protected void initView() {
        tvTitle.setText("添加化验项目");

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
                String s = editable.toString().trim();
                // Clearing the box empties and hides the result list at once instead of sending a
                // search.
                if (TextUtils.isEmpty(s) || s.length() == 0) {
                    keyWord = "";
                    searchResultAdapter.setKeyword(keyWord);
                    searchResultAdapter.replaceData(new ArrayList<AssayNameEntity>());
                    recyclerViewSearch.setVisibility(View.GONE);
                } else {
                    // Each changed non-empty keyword sends one unpaged search.
                    if (!keyWord.equals(s)) {
                        keyWord = s;
                        mPresenter.searchAssayName(keyWord);
                    }
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewSearch.setLayoutManager(linearLayoutManager);
        List<AssayNameEntity> list = new ArrayList<>();
        searchResultAdapter = new SearchAssayNameAdapter(R.layout.item_search_result, list);
        recyclerViewSearch.setAdapter(searchResultAdapter);
        searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String id = searchResultAdapter.getItem(position).getId();
                String name = searchResultAdapter.getItem(position).getAssayName();
                // An item without id is a new name that must be submitted first
                if (TextUtils.isEmpty(id)) {
                    mPresenter.addAssayName(name);
                } else {
                    backLastActivity(id, name);
                }
            }
        });
        // Labels flow left to right and wrap onto new rows.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recommendAdapter = new RecommendLabelAdapter(this);
        recyclerViewRecommend.setLayoutManager(layoutManager);
        recommendAdapter.setLabelOnClickListener(new RecommendLabelAdapter.LabelOnClickListener() {
            @Override
            public void onClick(int position, SelectedLabel model) {
                // Recommended labels already carry server ids, so they are returned without a
                // server call.
                backLastActivity(model.getLabelId(), model.getLabel());
            }
        });
        recyclerViewRecommend.setAdapter(recommendAdapter);
    }

    @OnClick({R.id.iv_back, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear:
                // Runs the text watcher, which clears and hides the search results.
                etInput.setText("");
                break;
        }
    }

    @Override
    protected AddAssayItemNamePresenter createPresenter() {
        return new AddAssayItemNamePresenter();
    }

    @Override
    protected void loadData() {
        // loadData only fetches recommendations; searching is driven by the text watcher.
        mPresenter.getRecommendItem(diseaseId);
    }

    /**
     * Result contract for the caller: RESULT_OK with "name" and "id" extras, then the screen
     * closes.
     */
    private void backLastActivity(String id, String name) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void searchResultError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void addNameSuccess(AssayNameEntity data) {
        // A successful call with no body gets a toast and keeps the screen open.
        if (data != null) {
            backLastActivity(data.getId(), data.getAssayName());
        } else {
            ToastUtils.showShort("提交到服务器失败");
        }
    }

    @Override
    public void addNameError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void searchResultSuccess(List<AssayNameEntity> data) {
        // Results that arrive after the box was cleared are dropped, so the hidden list stays
        // empty.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // The list is only made visible, never hidden, here; since the presenter appends the
        // keyword when there is no exact match, data is normally non-empty.
        if (data.size() > 0) {
            recyclerViewSearch.setVisibility(View.VISIBLE);
        }
        searchResultAdapter.setKeyword(keyWord);
        searchResultAdapter.replaceData(data);
    }

    @Override
    public void getRecommendFailed(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void getRecommendSuccess(RecommendTypeEntity data) {
        // Only getList0 is read; if it is null or empty, the recommendation section keeps its
        // layout visibility.
        List<RecommendData> list = data.getList0();
        if (list != null && list.size() > 0) {
            llRecommend.setVisibility(View.VISIBLE);
            tvDiseaseName.setText(data.getDiseaseName() + "患者常见的化验项目");
            List<SelectedLabel> dataLabels = new ArrayList<>();
            for (RecommendData entity : list) {
                // Each recommendation becomes an AssayNameEntity, which the adapter takes as a
                // SelectedLabel exposing the same id and name.
                AssayNameEntity assayItem = new AssayNameEntity();
                assayItem.setAssayName(entity.getName());
                assayItem.setId(entity.getId());
                dataLabels.add(assayItem);
            }
            recommendAdapter.setData(dataLabels);
        }
    }
}
