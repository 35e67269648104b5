/*
 * Lists the articles written by the signed-in user, with pull-to-refresh and load-more paging
 * through ArticleListPresenter. The listeners and the view callbacks share a page counter. Refresh
 * sets it to 1, and load-more raises it before the request, then lowers it again if that request
 * fails. The loading overlay covers the list to show the empty or error state, and tapping a row
 * opens that article's detail screen.
 */
package com.soltevio.wanzhongyixin.ui.person.mycreate.list;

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
import com.soltevio.wanzhongyixin.adapter.CreateArticleAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.ArticleEntity;
import com.soltevio.wanzhongyixin.ui.article.detail.ArticleDetailActivity;
import com.soltevio.wanzhongyixin.widget.DividerItemDecoration;

import java.util.List;

public class CreateArticleFragment extends MvpBaseFragment<ArticleListPresenter> implements IArticleListView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private int page = 1;
    private LoadingHelper loadingHelper;
    private CreateArticleAdapter articleAdapter;
    /**
     * This holds the user id read once in initView. Every later page request uses this value, even
     * if the stored user changes.
     */
    private String userId = "";

    @Override
    protected Object getLayout() {
        return R.layout.frag_article;
    }

    @Override
    protected void initView() {
        // The id is captured before the listeners are set up, because they send it with every
        // request.
        userId = SPDataManager.getUserID();

        loadingHelper = LoadingHelper.with(smartRefreshLayout);
        loadingHelper.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry(@NonNull View view) {
                // Clearing the overlay before autoRefresh lets the spinner show, and the reload
                // goes through the normal refresh path.
                loadingHelper.restore();
                smartRefreshLayout.autoRefresh();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.item_line_F4, 4));
        articleAdapter = new CreateArticleAdapter(R.layout.item_article_item_create);
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleEntity articleEntity = articleAdapter.getItem(position);
                Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                // The detail screen is given both the author id and the article id. This assumes
                // every entity has a user object.
                intent.putExtra("user_id", articleEntity.getUser().getUserId());
                intent.putExtra("article_id", articleEntity.getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(articleAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter moves forward before the request, so getListError has to move it
                // back on failure.
                page++;
                mPresenter.loadArticleList(userId, page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes the presenter flag the result as a refresh, so the adapter contents
                // are replaced.
                page = 1;
                mPresenter.loadArticleList(userId, page);
            }
        });
    }

    @Override
    protected void loadData() {
        // The initial load uses autoRefresh, so it goes through onRefresh with page 1 and shows
        // the spinner.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected ArticleListPresenter createPresenter() {
        return new ArticleListPresenter();
    }

    @Override
    public void getListSuccess(List<ArticleEntity> records, boolean isRefresh) {
        // On a refresh, an empty first page shows the empty overlay. A non-empty page clears the
        // overlay and replaces the list.
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            if (records.size() > 0) {
                loadingHelper.restore();
                articleAdapter.setNewData(records);
            } else {
                loadingHelper.showEmpty();
            }

        } else {
            // An empty later page ends paging: the footer is marked with no more data, and no more
            // load-more requests come from it.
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
        // A failed first page leaves nothing to show, so the error overlay appears with its retry
        // action.
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            loadingHelper.showError();
        } else {
            // The counter rolls back so that the failed page is asked for again. For example, if
            // page 2 fails, page returns to 1, and the next load-more asks for 2 again.
            page--;
            smartRefreshLayout.finishLoadMore(false);
        }
    }
}
