/*
 * Lists the user's collected articles page by page and opens an article's detail screen when a row
 * is tapped. initView reads the user id and wires the retry button, the adapter and the refresh
 * listeners. loadData then triggers a refresh, whose listener asks ArticleListPresenter for page
 * 1. The presenter reports back through getListSuccess or getListError with an isRefresh flag, and
 * the listeners move the shared page field, which is rolled back when a load-more fails.
 */
package com.soltevio.wanzhongyixin.ui.person.mycollect;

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
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.CollectArticleAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.ArticleEntity;
import com.soltevio.wanzhongyixin.ui.article.detail.ArticleDetailActivity;
import com.soltevio.wanzhongyixin.ui.person.mycreate.list.ArticleListPresenter;
import com.soltevio.wanzhongyixin.ui.person.mycreate.list.IArticleListView;
import com.soltevio.wanzhongyixin.widget.DividerItemDecoration;

import java.util.List;

public class CollectArticleFragment extends MvpBaseFragment<ArticleListPresenter> implements IArticleListView {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private CollectArticleAdapter articleAdapter;
    private int page = 1;
    private LoadingHelper loadingHelper;
    /**
     * Read once in initView from SPDataManager and sent with every page request.
     */
    private String userId = "";

    @Override
    protected Object getLayout() {
        return R.layout.frag_article;
    }

    @Override
    protected void initView() {
        userId = SPDataManager.getUserID();
        loadingHelper = LoadingHelper.with(smartRefreshLayout);
        // Retry first clears the error view and then refreshes, so the list reloads from page 1.
        loadingHelper.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry(@NonNull View view) {
                loadingHelper.restore();
                smartRefreshLayout.autoRefresh();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.item_line_F4, 4));
        articleAdapter = new CollectArticleAdapter(R.layout.item_article_item_collect);
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleEntity articleEntity = articleAdapter.getItem(position);
                Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                // The detail screen gets the id of the article's author, not the current user's id
                // as the message screen passes.
                intent.putExtra("user_id", articleEntity.getUser().getUserId());
                intent.putExtra("article_id", articleEntity.getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(articleAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; getListError lowers it again if this page fails.
                page++;
                mPresenter.loadCollectArticleList(userId, page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.loadCollectArticleList(userId, page);

            }
        });
    }

    @Override
    protected void loadData() {
        // autoRefresh runs the onRefresh listener, so the first load goes through the same page-1
        // path as a pull-down.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected ArticleListPresenter createPresenter() {
        return new ArticleListPresenter();
    }

    @Override
    public void getListSuccess(List<ArticleEntity> records, boolean isRefresh) {
        // The presenter's isRefresh flag, not page, decides whether rows are replaced or appended.
        // On a non-empty refresh, restore clears any earlier empty or error state before the new
        // rows are shown.
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            if (records.size() > 0) {
                loadingHelper.restore();
                articleAdapter.setNewData(records);
            } else {
                loadingHelper.showEmpty();
            }
        } else {
            // An empty later page ends paging through finishLoadMoreWithNoMoreData, so no further
            // load-more is offered.
            if (records.size() > 0) {
                smartRefreshLayout.finishLoadMore(true);
                articleAdapter.addData(records);
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void getListError(String msg, boolean isRefresh) {
        ToastUtils.showShort(msg);
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            // A failed refresh shows the error view, and the retry listener above reloads from
            // there; the message text appears only in the toast.
            loadingHelper.showError();
        } else {
            // Never drops below 1. A failed page 2 returns page to 1, so the next load-more asks
            // for 2 again.
            if (page > 1) {
                page--;
            }
            smartRefreshLayout.finishLoadMore(false);
        }
    }
}
