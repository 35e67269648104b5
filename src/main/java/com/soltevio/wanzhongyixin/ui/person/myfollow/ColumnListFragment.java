/*
 * Lists the column entries that ColumnListPresenter loads for the user id stored in SPDataManager,
 * in a SmartRefreshLayout with pull-to-refresh and load more. Both listeners read that id again on
 * every request and share the page counter, which refresh resets to 1 and load more advances.
 * Results come back through getFollowSuccess or getListError. Their isRefresh flag decides whether
 * rows replace or extend the adapter's data. LoadingHelper covers the list with an empty or error
 * view, and its retry button starts a new refresh.
 */
package com.soltevio.wanzhongyixin.ui.person.myfollow;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dgg.switchlayout.LoadingHelper;
import com.dgg.switchlayout.callback.OnRetryClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.ColumnListAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.ColumnListEntity;
import com.soltevio.wanzhongyixin.widget.DividerItemDecoration;

import java.util.List;

public class ColumnListFragment extends MvpBaseFragment<ColumnListPresenter> implements IColumnListView{

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private ColumnListAdapter columnListAdapter;
    private LoadingHelper loadingHelper;
    /**
     * Holds the last page requested. Refresh sets it to 1; load more adds one, and a failed load
     * more takes that one back.
     */
    private int page=1;

    @Override
    protected Object getLayout() {
        return R.layout.frag_follow_column;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.item_line_F4,4));
        columnListAdapter =new ColumnListAdapter(R.layout.item_follow_column);
        recyclerView.setAdapter(columnListAdapter);
        loadingHelper=LoadingHelper.with(smartRefreshLayout);
        loadingHelper.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry(@NonNull View view) {
                loadingHelper.restore();
                smartRefreshLayout.autoRefresh();
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                // Example: at page 2 this requests page 3. If that request fails, getListError
                // returns page to 2, so the same page is asked for next time.
                mPresenter.getFollowColumnList(SPDataManager.getUserID(),page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                mPresenter.getFollowColumnList(SPDataManager.getUserID(),page);
            }
        });
    }

    @Override
    protected ColumnListPresenter createPresenter() {
        return new ColumnListPresenter();
    }

    @Override
    protected void loadData() {
        // The first load goes through autoRefresh, so it runs the same onRefresh path and loads
        // page 1.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void getFollowSuccess(List<ColumnListEntity> records, boolean isRefresh) {
        if (isRefresh){
            smartRefreshLayout.finishRefresh();
        }
        // records can be null here, because ColumnListPresenter passes getRecords() on without
        // checking it. Null and empty are handled the same way.
        if (null!=records&&records.size()>0){
            // Every non-empty page, including an appended one, also clears any empty or error view
            // left by an earlier refresh.
            loadingHelper.restore();
            if (isRefresh){
                columnListAdapter.setNewData(records);
            }else {
                smartRefreshLayout.finishLoadMore(true);
                columnListAdapter.addData(records);
            }
        }else {
            if (isRefresh){
                loadingHelper.showEmpty();
            }else {
                // An empty page after the first is taken as the end of the data, so the footer
                // stops offering load more.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void getListError(String msg, boolean isRefresh) {
        if (isRefresh){
            smartRefreshLayout.finishRefresh();
            // A failed first page replaces the list area with the error view, and its retry button
            // starts a new refresh.
            loadingHelper.showError();
        }else {
            // Takes back the increment from onLoadMore, so the failed page is retried on the next
            // load more; rows already shown stay.
            page--;
            smartRefreshLayout.finishLoadMore(false);
        }
    }
}
