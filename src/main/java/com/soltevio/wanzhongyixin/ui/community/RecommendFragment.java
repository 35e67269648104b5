/*
 * Shows a community recommendation feed in a pull-to-refresh list that mixes column entries,
 * medical cases and articles. A refresh clears the list and asks for columns first. Whether that
 * request succeeds or fails, recommendation page 1 is requested next, and load-more appends later
 * pages. The shared list, page counter and column-failure flag decide whether the list, an empty
 * view or an error view is shown.
 */
package com.soltevio.wanzhongyixin.ui.community;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dgg.switchlayout.LoadingHelper;
import com.drakeet.multitype.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.viewholder.RecommendArticleVH;
import com.soltevio.wanzhongyixin.adapter.viewholder.RecommendCaseVH;
import com.soltevio.wanzhongyixin.adapter.viewholder.RecommendColumnVH;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.entity.ArticleEntity;
import com.soltevio.wanzhongyixin.entity.ColumnListEntity;
import com.soltevio.wanzhongyixin.entity.CommunicateRecommendEntity;
import com.soltevio.wanzhongyixin.entity.MedicalCaseInfo;
import com.soltevio.wanzhongyixin.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends MvpBaseFragment<RecommendPresenter> implements IRecommendView {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private int page = 1;
    /**
     * Single mixed list holding columns, then cases, then articles, in arrival order. The adapter
     * picks a view holder by each element's class.
     */
    private List item = new ArrayList();
    private LoadingHelper loadingHelper;

    /**
     * Set when the column request fails during the current refresh. It is read only on a page-1
     * recommendation failure, to choose the error view over the empty view.
     */
    private boolean getColumnError = false;
    @Override
    protected Object getLayout() {
        return R.layout.frag_recommend_community;
    }

    @Override
    protected void initView() {
        loadingHelper = LoadingHelper.with(smartRefreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.transparent, 10));
        adapter = new MultiTypeAdapter();
        adapter.register(ColumnListEntity.class, new RecommendColumnVH(getContext()));
        adapter.register(MedicalCaseInfo.class, new RecommendCaseVH(getContext()));
        adapter.register(ArticleEntity.class, new RecommendArticleVH(getContext()));
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page moves forward before the request and steps back if the request fails.
                page++;
                mPresenter.getCommunicateRecommend(page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // The list is cleared and the adapter notified at once, so stale rows vanish while
                // the column request is in flight. The flag is reset so an earlier column failure
                // does not carry into this refresh.
                item.clear();
                adapter.notifyDataSetChanged();
                getColumnError = false;
                mPresenter.getRecommendColumn();
            }
        });
    }


    @Override
    protected void loadData() {
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter();
    }

    @Override
    public void getRecommendDataSuccess(CommunicateRecommendEntity data, int page) {
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
            // Missing lists count as zero, so a response with neither cases nor articles is
            // treated as empty. The empty view then appears only if no columns are on screen
            // either.
            int articleSize = data.getArticles() == null ? 0 : data.getArticles().size();
            int medicalCaseSize = data.getCases() == null ? 0 : data.getCases().size();
            if (articleSize + medicalCaseSize < 1) {
                if (adapter.getItemCount() < 1) {
                    loadingHelper.showEmpty();
                }
            } else {
                // Cases go in before articles, after any columns already in item. For example, 3
                // columns, 2 cases and 5 articles give 10 rows in that order.
                if (data.getCases() != null) {
                    item.addAll(data.getCases());
                }
                if (data.getArticles() != null) {
                    item.addAll(data.getArticles());
                }
                adapter.setItems(item);
                adapter.notifyDataSetChanged();
                loadingHelper.restore();
            }

        } else {
            int articleSize = data.getArticles() == null ? 0 : data.getArticles().size();
            int medicalCaseSize = data.getCases() == null ? 0 : data.getCases().size();
            // An empty later page ends paging: the footer switches to no-more-data and the
            // existing rows stay as they are.
            if (articleSize + medicalCaseSize < 1) {
                adapter.setItems(item);
                adapter.notifyDataSetChanged();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                if (data.getCases() != null) {
                    item.addAll(data.getCases());
                }
                if (data.getArticles() != null) {
                    item.addAll(data.getArticles());
                }
                adapter.setItems(item);
                adapter.notifyDataSetChanged();
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void showColumnData(List<ColumnListEntity> records) {
        smartRefreshLayout.finishRefresh();
        // Null or empty records add nothing and leave the loading state alone. Either way the
        // recommendation request follows, using page, which a refresh has just set to 1.
        if(records != null && records.size()>0){
            loadingHelper.restore();
            item.addAll(records);
            adapter.setItems(item);
            adapter.notifyDataSetChanged();
        }
        getColumnError = false;
        mPresenter.getCommunicateRecommend(page);
    }

    @Override
    public void getColumnError(String msg) {
        // A column failure is not shown on its own. The feed is still requested, and the flag
        // matters only if that request also fails with nothing on screen.
        getColumnError = true;
        mPresenter.getCommunicateRecommend(page);
    }

    @Override
    public void getRecommendError(String msg, int page) {
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
            if (adapter.getItemCount() < 1) {
                if (getColumnError) {
                    loadingHelper.showError();
                } else {
                    loadingHelper.showEmpty();
                }
            }
        } else {
            // The field is named through this because the parameter page shadows it.
            this.page--;
            smartRefreshLayout.finishLoadMore(false);
        }
    }
}
