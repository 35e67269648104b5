/*
 * Shows the current user's followed topics as a pull-to-refresh, load-more list backed by
 * TopicListPresenter. Refresh and load-more gestures set the page counter and call the presenter,
 * which replies through getFollowSuccess or getListError with isRefresh true for page 1. Those
 * callbacks end the SmartRefreshLayout animations, fill or extend the adapter, and switch the
 * LoadingHelper between content, empty and error states.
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
import com.soltevio.wanzhongyixin.adapter.TopicListAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.FollowTopicEntity;
import com.soltevio.wanzhongyixin.widget.DividerItemDecoration;

import java.util.List;

public class TopicListFragment extends MvpBaseFragment<TopicListPresenter> implements ITopicListView {


    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Number of the last requested page, starting at 1. It is incremented before a load-more
     * request and rolled back if that request fails.
     */
    private int page = 1;
    private TopicListAdapter topicListAdapter;
    private LoadingHelper loadingHelper;

    @Override
    protected Object getLayout() {
        return R.layout.frag_follow_topic;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),R.color.item_line_F4,4));
        topicListAdapter = new TopicListAdapter(R.layout.item_follow_topic);
        recyclerView.setAdapter(topicListAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incrementing first makes the presenter's page == 1 test see this as a load-more;
                // after page 1 has loaded, this requests page 2.
                page++;
                mPresenter.getFollowTopicList(SPDataManager.getUserID(), page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.getFollowTopicList(SPDataManager.getUserID(), page);
            }
        });
        loadingHelper = LoadingHelper.with(smartRefreshLayout);
        loadingHelper.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry(@NonNull View view) {
                // Hides the error state. autoRefresh then fires onRefresh, which resets page to 1
                // and reloads from the start.
                loadingHelper.restore();
                smartRefreshLayout.autoRefresh();
            }
        });
    }

    @Override
    protected TopicListPresenter createPresenter() {
        return new TopicListPresenter();
    }

    @Override
    protected void loadData() {
        // The first load goes through the same onRefresh path as a pull gesture.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void getFollowSuccess(List<FollowTopicEntity> list, boolean isRefresh) {
        if (isRefresh){
            smartRefreshLayout.finishRefresh();
        }
        // A null or empty list on a refresh shows the empty state; on load-more it marks the end
        // of the data so no further load-more is offered.
        if (list != null && list.size()>0) {
            loadingHelper.restore();
            if (isRefresh) {
                topicListAdapter.setNewData(list);
            } else {
                smartRefreshLayout.finishLoadMore(true);
                topicListAdapter.addData(list);
            }
        }else {
            if (isRefresh) {
                loadingHelper.showEmpty();
            }else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void getListError(String msg,boolean isRefresh) {
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            loadingHelper.showError();
        }else {
            // Undoes the increment from onLoadMore so the next attempt retries the same page
            // instead of skipping it; for example, a failed page 3 leaves page at 2.
            page--;
            smartRefreshLayout.finishLoadMore(false);
        }
    }
}
