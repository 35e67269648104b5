/*
 * Lists new-follower messages, fetched in pages from MsgPresenter with message type 2. An auto
 * refresh from loadData requests page 1, and pulling up requests the next page. getMsgSuccess and
 * getMsgError branch on the page they report to replace the list, append to it, end paging, or
 * show the empty or error state. Tapping an avatar or name opens that user's profile.
 */
package com.soltevio.wanzhongyixin.ui.person.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dgg.switchlayout.LoadingHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.FollowMsgAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.entity.MsgContent;
import com.soltevio.wanzhongyixin.entity.MsgCountEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterActivity;

public class FollowMsgActivity extends MvpBaseActivity<MsgPresenter> implements IMsgView{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_header_num)
    TextView tvHeaderNum;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private FollowMsgAdapter followMsgAdapter;

    private LoadingHelper loadingHelper;

    /**
     * Starts at 0, but onRefresh sets it to 1 before making its request; each load more raises it
     * by one, and a failed load more rolls it back.
     */
    private int page = 0;
    @Override
    protected Object getLayout() {
        return R.layout.activity_follow_msg;
    }

    @Override
    protected void initView() {
        tvTitle.setText("新增关注");
        tvHeaderNum.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        followMsgAdapter = new FollowMsgAdapter();
        recyclerView.setAdapter(followMsgAdapter);

        // Only avatar and name taps do anything; the user id comes from the message's createBy.
        followMsgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MsgContent msgContent = followMsgAdapter.getItem(position);
                if (view.getId() == R.id.iv_icon || view.getId() == R.id.tv_user_name) {
                    Intent intent = new Intent(FollowMsgActivity.this, PersonalCenterActivity.class);
                    intent.putExtra("user_id", msgContent.getCreateBy());
                    startActivity(intent);
                }
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                mPresenter.getMsg(2, page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.getMsg(2, page);
            }
        });
        // LoadingHelper wraps the refresh layout so it can switch to the empty or error state.
        loadingHelper = LoadingHelper.with(smartRefreshLayout);
    }

    @Override
    protected MsgPresenter createPresenter() {
        return new MsgPresenter();
    }

    @Override
    protected void loadData() {
        smartRefreshLayout.autoRefresh();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void getMsgError(String msg, int type, int page) {
        // A failed page 1 shows the error state. A failed later page sets the field one below that
        // page: if page 4 fails, the field becomes 3 and the next pull asks for 4 again.
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
            loadingHelper.showError(msg);
        } else {
            this.page = page - 1;
            smartRefreshLayout.finishLoadMore(false);
        }
    }


    @Override
    public void getMsgSuccess(RecordsListEntity<MsgContent> data, int type, int page) {
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
            // Null or empty first-page records show the empty state and leave the adapter's
            // current list untouched.
            if (data.getRecords() != null && data.getRecords().size() > 0) {
                followMsgAdapter.setNewData(data.getRecords());
            } else {
                loadingHelper.showEmpty();
            }

        } else {
            // A later page with records is appended; a later page with none marks paging as
            // finished.
            if (data.getRecords() != null && data.getRecords().size() > 0) {
                smartRefreshLayout.finishLoadMore(true);
                followMsgAdapter.addData(data.getRecords());
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Neither of the remaining IMsgView callbacks has any effect on this screen.
     */
    @Override
    public void readAllMsgSuccess() {

    }

    @Override
    public void showMsgCount(MsgCountEntity data) {

    }
}
