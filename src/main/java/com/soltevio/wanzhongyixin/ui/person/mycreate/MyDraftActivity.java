/*
 * Shows the user's draft articles in a refreshable, paged list, with a delete action on each row.
 * Pull-to-refresh and load-more both go through MyDraftPresenter, and its callbacks settle the
 * refresh layout and the loading overlay. The page counter is the state shared between the
 * listeners and the callbacks: the listeners move it forward, and a failed load-more moves it
 * back. Deleting a row waits for the server, and only then is the row removed locally.
 */
package com.soltevio.wanzhongyixin.ui.person.mycreate;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dgg.switchlayout.LoadingHelper;
import com.dgg.switchlayout.callback.OnRetryClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.DraftArticleAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.entity.ArticleEntity;
import com.soltevio.wanzhongyixin.ui.article.edit.EditArticleActivity;
import com.soltevio.wanzhongyixin.widget.DividerItemDecoration;

import java.util.List;

public class MyDraftActivity extends MvpBaseActivity<MyDraftPresenter> implements IMyDraftView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * This is the last page requested. It is reset to 1 on refresh and raised by one for each
     * load-more.
     */
    private int page = 1;
    private LoadingHelper loadingHelper;
    private DraftArticleAdapter articleAdapter;

    @Override
    protected Object getLayout() {
        return R.layout.activity_my_draft;
    }

    @Override
    protected void initView() {
        tvTitle.setText("草稿箱");

        // The overlay wraps the refresh layout, so the empty and error states take the place of
        // the whole list.
        loadingHelper = LoadingHelper.with(smartRefreshLayout);
        loadingHelper.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry(@NonNull View view) {
                // The overlay is cleared first so the refresh spinner can be seen while the retry
                // runs.
                loadingHelper.restore();
                smartRefreshLayout.autoRefresh();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.item_line_F4, 4));
        articleAdapter = new DraftArticleAdapter(R.layout.item_article_item_draft);
        articleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_delete) {
                    ArticleEntity articleEntity = articleAdapter.getItem(position);
                    // The row position is passed along so that the success callback can remove
                    // that row without searching for it.
                    mPresenter.deleteArticle(position, articleEntity.getId());
                }
            }
        });
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyDraftActivity.this, EditArticleActivity.class);
                // Tapping a row opens the editor, keyed by the draft's id under "id".
                intent.putExtra("id", articleAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(articleAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is raised before the request, so a failed request has to move it
                // back (see getListError).
                page++;
                mPresenter.loadArticleList(page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.loadArticleList(page);
            }
        });
    }

    @Override
    protected MyDraftPresenter createPresenter() {
        return new MyDraftPresenter();
    }

    @Override
    protected void loadData() {
        // The first load goes through autoRefresh, so it runs the same onRefresh path with page 1
        // and shows the spinner.
        smartRefreshLayout.autoRefresh();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void getListSuccess(List<ArticleEntity> records, boolean isRefresh) {
        // On a refresh the first page replaces the adapter contents. An empty first page shows the
        // empty overlay instead of a blank list.
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            if (records.size() > 0) {
                loadingHelper.restore();
                articleAdapter.setNewData(records);
            } else {
                loadingHelper.showEmpty();
            }

        } else {
            // An empty later page means the end has been reached. The footer is then marked with
            // no more data, so further load-more calls stop.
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
        // When the first page fails there is nothing to show, so the error overlay offers a retry.
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            loadingHelper.showError();
        } else {
            // The counter rolls back so the next load-more asks for the same page again. For
            // example, if page 3 fails, page returns to 2, and the next load-more raises it to 3
            // again.
            page--;
            smartRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void delete(int position) {
        articleAdapter.remove(position);
        // Removing the last row leaves an empty list, so the empty overlay is shown, just as an
        // empty refresh would show it.
        if (articleAdapter.getItemCount() == 0) {
            loadingHelper.showEmpty();
        }
    }
}
