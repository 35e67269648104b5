/*
 * Shows user search results in a paged list. The keyword comes from a SearchEvent with index 3 and
 * is handled like a course search: setKeyword stores the trimmed keyword and resets page to 1.
 * loadData then clears the old results and requests that page through the presenter's searchUser.
 * showUserSuccess appends the records or shows the empty or end state, and showError either shows
 * the error view or rolls back a failed load-more. EventBus registration starts in initView and
 * ends in onDestroyView.
 */
package com.soltevio.wanzhongyixin.ui.search;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.dgg.switchlayout.LoadingHelper;
import com.dgg.switchlayout.callback.OnRetryClickListener;
import com.drakeet.multitype.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.viewholder.SearchUserVH;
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

public class UserFragment extends MvpBaseFragment<SearchPresenter> implements ISearchView {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Empty until a SearchEvent with index 3 arrives. Until then loadData and load-more return
     * early, so no request is made.
     */
    private String keyword = "";
    /**
     * Current 1-based page. It is raised before each load-more request, lowered again if that
     * request fails, and reset to 1 by a new keyword or a retry.
     */
    private int page = 1;
    /**
     * The adapter holds this exact list, so it must be changed in place and then notified, never
     * reassigned.
     */
    private List<Object> items = new ArrayList<>();
    private MultiTypeAdapter multiTypeAdapter;
    private LoadingHelper loadingHelper;

    @Override
    protected Object getLayout() {
        return R.layout.frag_search_user;
    }

    @Override
    protected void initView() {
        loadingHelper = LoadingHelper.with(smartRefreshLayout);
        loadingHelper.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry(@NonNull View view) {
                // Retry clears the error view and restarts from the first page, which also brings
                // back the loading dialog.
                loadingHelper.restore();
                page = 1;
                loadData();
            }
        });
        smartRefreshLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        multiTypeAdapter = new MultiTypeAdapter();
        // BaseUserInfo is the only registered item type, matching what showUserSuccess appends.
        multiTypeAdapter.register(BaseUserInfo.class, new SearchUserVH(getContext()));
        recyclerView.setAdapter(multiTypeAdapter);
        multiTypeAdapter.setItems(items);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Without a keyword there is nothing to page through, so the footer is closed
                // right away and page stays as it was.
                if (CommonHelper.isEmpty(keyword)) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The increment comes before the request, and showError undoes it if the request
                // fails.
                page++;
                loadData();
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
        // This logs every call, including calls that return at the empty-keyword check.
        LogUtils.i("loadData=" + keyword);

        if (CommonHelper.isEmpty(keyword)) {
            return;
        }

        // On the first page, stale rows are dropped before the request, a previous no-more-data
        // state is cleared, and the dialog is shown. Only callbacks with isRefresh true hide it.
        if (page == 1) {
            items.clear();
            multiTypeAdapter.notifyDataSetChanged();
            smartRefreshLayout.setNoMoreData(false);
            showLoadingDialog("搜索中...");
        }
        mPresenter.searchUser(keyword, page);
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    /**
     * Only searchUser is called here, so course, medical and disease results never need handling.
     */
    @Override
    public void showCourseSuccess(RecordsListEntity<CourseDetailEntity> data, boolean isRefresh) {

    }

    @Override
    public void showMedicalSuccess(RecordsListEntity<MedicalInfoEntity> data, boolean isRefresh) {

    }

    @Override
    public void showUserSuccess(RecordsListEntity<BaseUserInfo> data, boolean isRefresh) {
        if (isRefresh) {
            hideLoadingDialog();
        }
        // Records are appended to items and the adapter is notified. restore clears an empty or
        // error view left by an earlier attempt.
        if (data != null && data.getRecords() != null && data.getRecords().size() > 0) {
            loadingHelper.restore();
            items.addAll(data.getRecords());
            multiTypeAdapter.notifyDataSetChanged();
            smartRefreshLayout.finishLoadMore();
        } else {
            // No records on the first page means the search found nothing. No records on a later
            // page means the list has ended.
            if (isRefresh) {
                loadingHelper.showEmpty();
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void showDiseaseReportSuccess(RecordsListEntity<DiseaseClassInfo> data, boolean isRefresh) {

    }

    @Override
    public void showError(String msg, boolean isRefresh) {
        // The first page failing leaves a blank list behind an error view with retry. A load-more
        // failing keeps the rows, steps page back and closes the footer as failed.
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
        // The event is logged before the index filter, so events meant for other fragments appear
        // in the log too.
        LogUtils.i("UserFragment=" + searchEvent.getIndex() + "  " + searchEvent.getKeyWord());
        if (searchEvent.getIndex() != 3) {
            return;
        }
        String keyword = searchEvent.getKeyWord();
        // A search runs only when the trimmed keyword differs from the current one. Sending the
        // same text twice does nothing.
        if (CommonHelper.isNotEmpty(keyword) && !this.keyword.equals(keyword.trim())) {
            this.keyword = keyword.trim();
            this.page = 1;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

}
