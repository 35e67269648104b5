/*
 * Shows paged medical-record results for tab index 1. A SearchEvent with a new keyword resets page
 * to 1 and calls loadData, which clears the list and asks SearchPresenter for that page. Pulling
 * up to load more increments page and calls loadData again, which appends. Answers return through
 * showMedicalSuccess or showError, where isRefresh (page 1) chooses between the full-screen empty
 * or error state and the load-more footer. The fragment registers on EventBus in initView and
 * unregisters in onDestroyView.
 */
package com.soltevio.wanzhongyixin.ui.search;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dgg.switchlayout.LoadingHelper;
import com.dgg.switchlayout.callback.OnRetryClickListener;
import com.drakeet.multitype.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.viewholder.SearchMedicalVH;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CourseDetailEntity;
import com.soltevio.wanzhongyixin.entity.DiseaseClassInfo;
import com.soltevio.wanzhongyixin.entity.MedicalInfoEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.entity.event.SearchEvent;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 类描述： 病历搜索 fragment
 */
public class MedicalRecordFragment extends MvpBaseFragment<SearchPresenter> implements ISearchView {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private MultiTypeAdapter multiTypeAdapter;
    private LoadingHelper loadingHelper;

    /**
     * Last searched keyword, stored trimmed; it starts empty, so loadData requests nothing until
     * the first accepted event.
     */
    private String keyword = "";
    /**
     * 1-based page of the latest request. Load-more raises it before requesting, and showError
     * lowers it again when a later page fails.
     */
    private int page = 1;
    /**
     * Same list the adapter renders via setItems, so changing it and then calling
     * notifyDataSetChanged updates the screen.
     */
    private List<Object> items = new ArrayList<>();

    @Override
    protected Object getLayout() {
        return R.layout.frag_search_medical_record;
    }

    @Override
    protected void initView() {
        loadingHelper = LoadingHelper.with(smartRefreshLayout);
        loadingHelper.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry(@NonNull View view) {
                // Retry restarts from page 1 with the same keyword.
                loadingHelper.restore();
                page = 1;
                loadData();
            }
        });
        // Pull-down refresh is disabled; only load-more paging is used.
        smartRefreshLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(MedicalInfoEntity.class, new SearchMedicalVH(getContext()));
        recyclerView.setAdapter(multiTypeAdapter);
        multiTypeAdapter.setItems(items);

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after page 1 this requests page 2. If that fails, showError sets page
                // back to 1, so the next pull asks for page 2 again.
                page++;
                loadData();
            }
        });

        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
        // With no keyword there is nothing to request, so page is reset and the load-more
        // indicator is stopped instead of being left spinning.
        if (CommonHelper.isEmpty(keyword)) {
            page = 1;
            smartRefreshLayout.finishLoadMore();
            return;
        }
        // Page 1 means a new search, so the old results are dropped and a blocking dialog is
        // shown. Later pages keep the list and append to it.
        if (page == 1) {
            items.clear();
            multiTypeAdapter.notifyDataSetChanged();
            showLoadingDialog("搜索中...");
        }
        // The two-argument overload is used, so each page holds 10 records.
        mPresenter.searchMedical(keyword, page);
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    public void showCourseSuccess(RecordsListEntity<CourseDetailEntity> data, boolean isRefresh) {

    }

    @Override
    public void showMedicalSuccess(RecordsListEntity<MedicalInfoEntity> data, boolean isRefresh) {
        // Only page-1 requests opened the dialog in loadData, so only they close it.
        if (isRefresh) {
            hideLoadingDialog();
        }
        // An empty page 1 shows the empty state. An empty later page marks the footer as having no
        // more data, so it stops offering load-more.
        if (data == null || data.getRecords() == null || data.getRecords().size() <= 0) {
            if (isRefresh) {
                loadingHelper.showEmpty();
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // restore removes any earlier empty or error state before the new records are
            // appended.
            loadingHelper.restore();
            items.addAll(data.getRecords());
            multiTypeAdapter.notifyDataSetChanged();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showUserSuccess(RecordsListEntity<BaseUserInfo> data, boolean isRefresh) {

    }

    @Override
    public void showDiseaseReportSuccess(RecordsListEntity<DiseaseClassInfo> data, boolean isRefresh) {

    }

    @Override
    public void showError(String msg, boolean isRefresh) {
        // A failed page 1 shows the error state with retry. A failed later page undoes the
        // increment and marks the load-more as failed.
        if (isRefresh) {
            hideLoadingDialog();
            loadingHelper.showError();
        } else {
            page--;
            smartRefreshLayout.finishLoadMore(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setKeyword(SearchEvent searchEvent) {
        // Index 1 is this fragment's tab position in the activity.
        if (searchEvent.getIndex() == 1) {
            String keyWord = searchEvent.getKeyWord();
            if (CommonHelper.isNotEmpty(keyWord)) {
                // A repeat of the current keyword is ignored, so reselecting the tab keeps the
                // loaded pages instead of reloading them.
                if (!keyword.equals(keyWord.trim())) {
                    keyword = keyWord.trim();
                    // 搜索
                    page = 1;
                    // Clears the no-more-data flag left by the previous keyword, so load-more
                    // works for the new results.
                    smartRefreshLayout.setNoMoreData(false);
                    loadData();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering together with the view keeps events from reaching a fragment whose views
        // are gone.
        EventBus.getDefault().unregister(this);
    }
}
