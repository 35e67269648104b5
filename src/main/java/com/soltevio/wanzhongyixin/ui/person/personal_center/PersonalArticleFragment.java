/*
 * Shows one user's articles as a paged, pull-to-refresh list inside a fragment created by
 * newInstance with that user's id. The refresh layout drives all loading: refresh resets page to 1
 * and load-more increments it, and both call the article list presenter. The presenter's callback
 * says through isRefresh which kind of request finished. A loading overlay wraps the refresh
 * layout to show the empty or error state, and tapping an article opens its detail with the author
 * and article ids.
 */
package com.soltevio.wanzhongyixin.ui.person.personal_center;

import android.content.Intent;
import android.os.Bundle;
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
import com.soltevio.wanzhongyixin.adapter.PersonalArticleAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.entity.ArticleEntity;
import com.soltevio.wanzhongyixin.ui.article.detail.ArticleDetailActivity;
import com.soltevio.wanzhongyixin.ui.person.mycreate.list.ArticleListPresenter;
import com.soltevio.wanzhongyixin.ui.person.mycreate.list.IArticleListView;
import com.soltevio.wanzhongyixin.widget.DividerItemDecoration;

import java.util.List;

public class PersonalArticleFragment extends MvpBaseFragment<ArticleListPresenter> implements IArticleListView {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private LoadingHelper loadingHelper;
    private PersonalArticleAdapter articleAdapter;
    /**
     * Number of the page last requested; it is 1 after a refresh, raised before each load-more and
     * lowered again if that request fails, so it stays in step with the data shown.
     */
    private int page = 1;
    private String userId = "";

    /**
     * Passes the id through the arguments bundle rather than a constructor, so it survives the
     * fragment being recreated by the system.
     */
    public static PersonalArticleFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        PersonalArticleFragment fragment = new PersonalArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getLayout() {
        return R.layout.frag_article;
    }

    @Override
    protected void initView() {
        // Reads the id that newInstance stored; the fragment expects to be created that way, since
        // getArguments is null otherwise.
        userId = getArguments().getString("id");
        loadingHelper = LoadingHelper.with(smartRefreshLayout);
        loadingHelper.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry(@NonNull View view) {
                // Restores the list first so the refresh header is visible, then autoRefresh runs
                // onRefresh, which reloads page 1.
                loadingHelper.restore();
                smartRefreshLayout.autoRefresh();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.item_line_F4, 4));
        articleAdapter = new PersonalArticleAdapter(R.layout.item_article_item_personal);
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleEntity articleEntity = articleAdapter.getItem(position);
                Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                // The detail screen is keyed by the author's user id taken from the article, not
                // by this fragment's userId.
                intent.putExtra("user_id", articleEntity.getUser().getUserId());
                intent.putExtra("article_id", articleEntity.getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(articleAdapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                mPresenter.loadArticleList(userId, page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.loadArticleList(userId, page);
            }
        });
    }

    @Override
    protected void loadData() {
        // The first load goes through autoRefresh, so the header animation shows and the same
        // onRefresh path sets page to 1.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected ArticleListPresenter createPresenter() {
        return new ArticleListPresenter();
    }


    @Override
    public void getListSuccess(List<ArticleEntity> records, boolean isRefresh) {
        // A refresh replaces the list or shows the empty state, and a load-more appends. Example:
        // if load-more asks for page 3 and gets 0 items, the footer shows no more data and page
        // stays at 3.
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            if (records.size() > 0) {
                loadingHelper.restore();
                articleAdapter.setNewData(records);
            } else {
                loadingHelper.showEmpty();
            }
        } else {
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
        // Shows the presenter's message as it is, for either kind of request.
        ToastUtils.showShort(msg);
        // A refresh error swaps in the error view, whose retry refreshes again. A load-more error
        // marks the footer as failed, steps the page back so it is asked again, and keeps the loaded items.
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            loadingHelper.showError();
        } else {
            page--;
            smartRefreshLayout.finishLoadMore(false);
        }
    }
}
