/*
 * Lets the user pick or create an allergen name and hands it back to the calling screen as an
 * activity result. Typing in the input drives a search through AddAllergyNamePresenter, and the
 * results fill a vertical list. Tapping an existing entry returns its id and name at once. Tapping
 * the entry without an id first creates it on the server, then returns what comes back.
 * Recommended allergens are fetched on load and shown as wrapping labels; tapping one also returns
 * at once, and every exit with a choice goes through backLastActivity.
 */
package com.soltevio.wanzhongyixin.ui.person.edit_person_info.allergy;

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
import com.soltevio.wanzhongyixin.adapter.SearchAllergyNameAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.entity.AllergyItem;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;

import java.util.ArrayList;
import java.util.List;

public class AddAllergyNameActivity extends MvpBaseActivity<AddAllergyNamePresenter> implements IAddAllergyNameView{


    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_disease_name)
    TextView tvDiseaseName;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.iv_clear)
    ImageView ivClear;



    @BindView(R.id.recycler_view_search)
    RecyclerView recyclerViewSearch;
    @BindView(R.id.recycler_view_recommend)
    RecyclerView recyclerViewRecommend;
    private SearchAllergyNameAdapter searchResultAdapter;
    /**
     * Last search term sent to the presenter; empty means no active search, and
     * searchResultSuccess then drops incoming results.
     */
    private String keyWord = "";
    private RecommendLabelAdapter recommendAdapter;

    @Override
    protected Object getLayout() {
        return R.layout.activity_allergy_name;
    }


    @Override
    protected void initView() {
        tvTitle.setText("添加过敏源");
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty, so typing "  " clears and
                // hides the list instead of searching.
                String key = s.toString().trim();
                if (TextUtils.isEmpty(key) || key.length() == 0) {
                    // Resetting the keyword here is what lets searchResultSuccess ignore a
                    // response that arrives after the user cleared the input.
                    keyWord = "";
                    searchResultAdapter.setKeyword(keyWord);
                    searchResultAdapter.replaceData(new ArrayList<>());
                    recyclerViewSearch.setVisibility(View.GONE);
                } else if (!keyWord.equals(key)) {
                    keyWord = key;
                    mPresenter.searchAllergy(keyWord);
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewSearch.setLayoutManager(linearLayoutManager);
        searchResultAdapter = new SearchAllergyNameAdapter(R.layout.item_search_result);
        recyclerViewSearch.setAdapter(searchResultAdapter);
        searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items come from the presenter's list, where the appended create entry carries
                // only a name and no id.
                String id = searchResultAdapter.getItem(position).getId();
                String name = searchResultAdapter.getItem(position).getAllergenName();
                if (TextUtils.isEmpty(id)) {//id 为null 说明是添加选项 新添加一个过敏源
                    mPresenter.addAllergyName(name);
                } else {//不为空 直接选中该过敏源
                    backLastActivity(id, name);
                }
            }
        });

        // Row direction with start justification lays the labels out left to right, wrapping onto
        // new lines as needed.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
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

    /**
     * The back button closes the screen without setting a result; the clear icon empties the input.
     */
    @OnClick({R.id.iv_back, R.id.iv_forward, R.id.iv_clear})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            this.finish();
        } else if (view.getId() == R.id.iv_clear) {
            etInput.setText("");
        }
    }


    @Override
    protected AddAllergyNamePresenter createPresenter() {
        return new AddAllergyNamePresenter();
    }

    @Override
    protected void loadData() {
        mPresenter.getRecommendItem();
    }


    /**
     * Callers read the choice from the "name" and "id" extras; backing out through iv_back sets no
     * result at all.
     */
    private void backLastActivity(String id, String name) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        setResult(RESULT_OK, intent);
        this.finish();
    }


    @Override
    public void searchResultError(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void addNameSuccess(AllergyItem data) {
        // A null item means the server call succeeded without returning an allergen, so the screen
        // stays open and only shows a toast.
        if (data != null) {
            backLastActivity(data.getId(), data.getAllergenName());
        } else {
            ToastUtils.showShort("提交到服务器失败");
        }
    }

    @Override
    public void addNameError(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void searchResultSuccess(List<AllergyItem> data) {
        // Guards against late responses: if the input was cleared while the request was in flight,
        // the list stays hidden and empty.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // With this presenter the list is never empty here: a missing exact match always appends
        // the create entry.
        if (data.size() > 0) {
            recyclerViewSearch.setVisibility(View.VISIBLE);
        }
        searchResultAdapter.setKeyword(keyWord);
        searchResultAdapter.replaceData(data);
    }

    @Override
    public void getRecommendFailed(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void getRecommendSuccess(List<AllergyItem> data) {
        // On a null or empty list the recommendation section simply stays in its initial state and
        // nothing is set on the adapter.
        if (data != null && data.size() > 0) {
            llRecommend.setVisibility(View.VISIBLE);
            List<SelectedLabel> datas = new ArrayList<>();
            // Each AllergyItem is added as a SelectedLabel, so this loop only retypes the list for
            // the label adapter.
            for (AllergyItem entity : data) {
                datas.add(entity);
            }
            recommendAdapter.setData(datas);
        }
    }
}
