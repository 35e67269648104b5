/*
 * Shows the followed-users feed as a paged list. Pull-to-refresh resets page to 1 and asks
 * FollowPresenter for that page; the adapter's load-more callback increments page and asks for the
 * next one. The presenter answers through getDynamicSuccess or getDataError, each carrying the
 * requested page. That page decides whether data replaces or extends the list, and which of the
 * refresh header, load-more footer and LoadingHelper states is closed. Tapping an item opens an
 * assessment or symptom detail screen, chosen by item type.
 */
package com.soltevio.wanzhongyixin.ui.community;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dgg.switchlayout.LoadingHelper;
import com.dgg.switchlayout.callback.OnRetryClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.CommunityFollowAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.common.multilayout.view.CustomLoadMoreView;
import com.soltevio.wanzhongyixin.entity.FollowDynamicEntity;
import com.soltevio.wanzhongyixin.entity.MultiItemType;
import com.soltevio.wanzhongyixin.ui.dynamic.detail.DynamicAssessmentDetailActivity;
import com.soltevio.wanzhongyixin.ui.dynamic.detail.DynamicSymptomDetailActivity;
import com.soltevio.wanzhongyixin.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FollowFragment extends MvpBaseFragment<FollowPresenter> implements IFollowView {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private CommunityFollowAdapter adapter;
    private LoadingHelper loadingHelper;
    /**
     * The last requested page, starting at 1. It is advanced before a load-more request and rolled
     * back when that request fails.
     */
    private int page = 1;

    @Override
    protected Object getLayout() {
        return R.layout.frag_follow_community;
    }

    @Override
    protected void initView() {
        // LoadingHelper wraps the refresh layout to swap in empty and error views. Retry restores
        // the content and triggers a refresh, which resets page to 1.
        loadingHelper = LoadingHelper.with(smartRefreshLayout);
        loadingHelper.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry(@NonNull View view) {
                loadingHelper.restore();
                smartRefreshLayout.autoRefresh();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),R.color.transparent,10));
        adapter = new CommunityFollowAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                FollowDynamicEntity dynamicEntity = adapter.getItem(position);
                // Item types other than the two cases below are ignored.
                int itemType = dynamicEntity.getItemType();
                // 15: assessment dynamic, 16: symptom dynamic
                switch (itemType){
                    case MultiItemType.COMMUNITY_FOLLOW_ASSESSMENT:{
                        Intent intent = new Intent(getActivity(), DynamicAssessmentDetailActivity.class);
                        intent.putExtra("id", dynamicEntity.getId());
                        // Passing the entity object through putExtra requires it to be
                        // Serializable or Parcelable.
                        intent.putExtra("entity", dynamicEntity);
                        startActivity(intent);
                        break;
                    }
                    case MultiItemType.COMMUNITY_FOLLOW_SYMPTOM:{
                        Intent intent = new Intent(getActivity() , DynamicSymptomDetailActivity.class);
                        intent.putExtra("id", dynamicEntity.getId());
                        intent.putExtra("entity", dynamicEntity);
                        startActivity(intent);
                        break;
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // SmartRefreshLayout's own load-more is off; paging comes from the adapter's load-more
        // footer instead.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.getFollowDynamic(page);
            }
        });
        // The next page is requested once the list is one item from its end.
        adapter.setPreLoadNumber(1);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request so the response's page matches the field;
                // getDataError undoes this on failure.
                page++;
                mPresenter.getFollowDynamic(page);
            }
        },recyclerView);
    }

    @Override
    protected FollowPresenter createPresenter() {
        return new FollowPresenter();
    }

    @Override
    protected void loadData() {
        // The first load goes through autoRefresh, so the header animates and onRefresh sends the
        // page-1 request.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void getDynamicSuccess(List<FollowDynamicEntity> data,int page) {
        // The page argument is the one the request was made with, not the field. Page 1 replaces
        // the list, or shows the empty state when nothing came back.
        if(page == 1){
            smartRefreshLayout.finishRefresh();
            if(data != null && data.size() > 0){
                loadingHelper.restore();
                adapter.setNewData(data);
            }else{
                loadingHelper.showEmpty();
            }
        }else{
            if(data != null && data.size() > 0){
                adapter.addData(data);
                // Requests ask for 20 records per page, so fewer means this was the last page.
                // Example: 13 records end paging, while 20 keep it open.
                if(data.size() < 20){
                    adapter.loadMoreEnd();
                }else{
                    adapter.loadMoreComplete();
                }
            }else{
                // An empty later page also ends paging.
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void getDataError(String msg,int page) {
        ToastUtils.showShort(msg);
        if(page == 1){
            smartRefreshLayout.finishRefresh();
            loadingHelper.showError();
        }else{
            // Rolls back only if no newer load-more has moved page past the failed one. Example:
            // page 3 fails while the field is 3, so it drops to 2 and the next load-more retries
            // 3.
            if (this.page == page) {
                this.page--;
            }
            // Shows the footer's failed state.
            adapter.loadMoreFail();
        }
    }
}
