/*
 * Searches disease names page by page as the user types, and what a tapped result does depends on
 * the integer "type" extra: it creates a medical record, returns the disease to the caller, or
 * follows the disease. A text change resets the page to 1 and asks the presenter for results, and
 * reaching the list bottom asks for the next page. The presenter answers through searchSuccess or
 * searchFailed, which fill or extend the adapter and settle the load-more footer. The keyWord and
 * page fields are shared by the text watcher, the load-more listener, loadData and those
 * callbacks.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.add_medical_name;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.SearchDiseaseNameAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.entity.DiseaseNameEntity;
import com.soltevio.wanzhongyixin.entity.FollowMedicalEntity;
import com.soltevio.wanzhongyixin.entity.MedicalAddedEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.ui.medical_record.add_medical.AddMedicalActivity;

import java.util.ArrayList;
import java.util.List;

public class AddMedicalNameActivity extends MvpBaseActivity<AddMedicalNamePresenter> implements IAddMedicalNameView {
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private SearchDiseaseNameAdapter diseaseAdapter;
    /**
     * Last trimmed keyword that was searched; a text change triggers a search only when the
     * trimmed text differs from it, so adding trailing spaces does not refetch.
     */
    private String keyWord = "";
    /**
     * One-based page of search results: set to 1 for each new keyword, incremented by load-more,
     * and stepped back by searchFailed.
     */
    private int page = 1;
    /**
     * Mode from the "type" extra: 0 creates a record, 1 returns the picked disease, 2 follows it;
     * any other value leaves the title unset and makes taps do nothing.
     */
    private int type = 0;
    /**
     * The caller gets RESULT_OK with "id" and "name" extras in mode 1, or a Serializable "entity"
     * in mode 2; mode 0 opens the record screen instead of returning data.
     */
    public static void startForResult(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, AddMedicalNameActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_add_medical_name;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 0);
        if(type == 0){
            tvTitle.setText("选择疾病名称");
        } else if(type == 1){
            tvTitle.setText("添加疾病");
        } else if(type == 2){
            tvTitle.setText("添加关注的疾病");
        }
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed before comparing, so " flu " and "flu" count as the same keyword.
                String s = editable.toString().trim();
                if(CommonHelper.isEmpty(s)){
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
                if(!keyWord.equals(s)){
                    keyWord = s;
                    page = 1;
                    loadData();
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        List<DiseaseNameEntity> list = new ArrayList<>();
        diseaseAdapter = new SearchDiseaseNameAdapter(R.layout.item_add_disease_name, list);
        recyclerView.setAdapter(diseaseAdapter);
        diseaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DiseaseNameEntity diseaseNameEntity = diseaseAdapter.getItem(position);
                if (type == 0) {
                    mPresenter.addMedical(diseaseNameEntity);
                } else if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("id", diseaseNameEntity.getId());
                    intent.putExtra("name", diseaseNameEntity.getDiseaseName());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (type == 2) {
                    mPresenter.addFollowMedical(diseaseNameEntity);
                }
            }
        });
        // Only load-more is enabled, because page 1 is reloaded by text changes rather than by
        // pulling down.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request; if it fails, searchFailed decrements
                // it so the next load-more asks for the same page again.
                page++;
                loadData();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear:
                // Setting empty text runs afterTextChanged, which hides this icon and searches
                // with an empty keyword if the previous one was not empty.
                etInput.setText("");
                break;
        }
    }

    @Override
    protected AddMedicalNamePresenter createPresenter() {
        return new AddMedicalNamePresenter();
    }

    @Override
    protected void loadData() {
        mPresenter.searchMedicalName(keyWord, page);
    }

    @Override
    public void searchSuccess(List<DiseaseNameEntity> list, int page) {
        // A null list is treated as empty, so a first page with no records clears the old results.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Uses the page number echoed back for this request, not the field, to choose between
        // replacing and appending.
        if (page == 1) {
            diseaseAdapter.setKeyword(keyWord);
            diseaseAdapter.replaceData(list);
            // Clears an end-of-list state left by an earlier keyword so load-more works again for
            // the new results.
            smartRefreshLayout.resetNoMoreData();
        } else {
            // An empty later page means the end: the footer switches to no-more-data and the page
            // stays at the empty page's number.
            if (list.size() > 0) {
                smartRefreshLayout.finishLoadMore();
                diseaseAdapter.addData(list);
            } else {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    @Override
    public void searchFailed() {
        // Only load-more failures are rolled back; a failed first page leaves the current list and
        // page untouched.
        if (page > 1) {
            page--;
            smartRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void addSuccess(MedicalAddedEntity data, String name) {
        ToastUtils.showShort("病历添加成功");
        // After the record is created, the record screen opens with the record id, disease name
        // and disease id, and this screen closes so back does not return here.
        Intent intent = new Intent(AddMedicalNameActivity.this, AddMedicalActivity.class);
        intent.putExtra("id", data.getId());
        intent.putExtra("name", name);
        intent.putExtra("diseaseId", data.getDiseaseId());
        startActivity(intent);
        finish();
    }

    @Override
    public void addFailed(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void addFollowMedicalSuccess(FollowMedicalEntity data) {
        // The followed-disease entity, which already carries the disease name copied in by the
        // presenter, goes back to the caller as a Serializable extra.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", data);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
