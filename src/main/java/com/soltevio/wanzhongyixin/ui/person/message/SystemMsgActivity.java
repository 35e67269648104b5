/*
 * Shows system messages as a paged list with pull-to-refresh and load-more. loadData starts an
 * auto refresh; the refresh listener resets the page and asks the presenter for type 0 messages.
 * The presenter answers through getMsgSuccess or getMsgError, which close the refresh or load-more
 * animation and then fill the adapter or show an empty or error state. The page field is the
 * shared cursor: it grows before each load-more and is rolled back when that request fails.
 */
package com.soltevio.wanzhongyixin.ui.person.message;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dgg.switchlayout.LoadingHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.SystemMsgAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.entity.MsgContent;
import com.soltevio.wanzhongyixin.entity.MsgCountEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;

/**
 * @描述 系统消息
 */
public class SystemMsgActivity extends MvpBaseActivity<MsgPresenter> implements IMsgView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based number of the last page requested.
     */
    private int page = 1;
    /**
     * Shows empty and error states over the refresh layout.
     */
    private LoadingHelper loadingHelper;
    private SystemMsgAdapter systemMsgAdapter;

    @Override
    protected Object getLayout() {
        return R.layout.activity_system_msg;
    }

    @Override
    protected void initView() {
        tvTitle.setText("系统消息");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        systemMsgAdapter = new SystemMsgAdapter();
        recyclerView.setAdapter(systemMsgAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; getMsgError undoes it on failure. For example,
                // page 2 becomes 3, the request fails, page returns to 2, and the next load-more
                // asks for 3 again.
                page++;
                mPresenter.getMsg(0, page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success path replace the list instead of appending to
                // it.
                page = 1;
                mPresenter.getMsg(0, page);
            }
        });
        loadingHelper = LoadingHelper.with(smartRefreshLayout);
    }

    @Override
    protected MsgPresenter createPresenter() {
        return new MsgPresenter();
    }

    @Override
    protected void loadData() {
        // autoRefresh calls onRefresh, so the first load takes the same path as a manual
        // pull-to-refresh.
        smartRefreshLayout.autoRefresh();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void getMsgError(String msg, int type, int page) {
        // Decides from the page passed back with the response, not from the field, which a newer
        // request may have changed.
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
            loadingHelper.showError(msg);
        } else {
            this.page = page - 1;
            // false marks the load-more as failed, so the user can pull up to try again.
            smartRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void getMsgSuccess(RecordsListEntity<MsgContent> data, int type, int page) {
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
            // An empty or null first page shows the empty state and leaves the adapter's previous
            // items in place.
            if (data.getRecords() == null || data.getRecords().size() <= 0) {
                loadingHelper.showEmpty();
            } else {
                systemMsgAdapter.setNewData(data.getRecords());
            }
        } else {
            if (data.getRecords() == null || data.getRecords().size() <= 0) {
                // An empty later page ends paging, so no further load-more is offered.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore(true);
                systemMsgAdapter.addData(data.getRecords());
            }
        }
    }

    @Override
    public void readAllMsgSuccess() {

    }

    @Override
    public void showMsgCount(MsgCountEntity data) {

    }
}
