/*
 * Lists comment messages, fetched in pages from MsgPresenter with message type 3. loadData
 * triggers an auto refresh, whose onRefresh asks for page 1, and pulling up asks for the next
 * page. The presenter answers through getMsgSuccess or getMsgError, which branch on the page they
 * report: page 1 replaces the list or shows the empty or error state, and later pages append or
 * end paging. Tapping an avatar or name opens the sender's profile, and tapping the content opens
 * a detail screen chosen by the message's target type.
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
import com.soltevio.wanzhongyixin.adapter.CommentMsgAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.MsgContent;
import com.soltevio.wanzhongyixin.entity.MsgCountEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.ui.article.detail.ArticleDetailActivity;
import com.soltevio.wanzhongyixin.ui.dynamic.detail.DynamicAssessmentDetailActivity;
import com.soltevio.wanzhongyixin.ui.dynamic.detail.DynamicSymptomDetailActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.report.MedicalReportActivity;
import com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterActivity;

public class CommentMsgActivity extends MvpBaseActivity<MsgPresenter> implements IMsgView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_header_num)
    TextView tvHeaderNum;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private CommentMsgAdapter commentMsgAdapter;

    private LoadingHelper loadingHelper;
    /**
     * Last page requested, counting from 1; it is raised before a load-more request and rolled
     * back if that request fails.
     */
    private int page = 1;

    @Override
    protected Object getLayout() {
        return R.layout.activity_comment_msg;
    }

    @Override
    protected void initView() {
        tvTitle.setText("消息");
        tvHeaderNum.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        commentMsgAdapter = new CommentMsgAdapter();
        // Child clicks are routed by view id: the avatar or name opens the author's profile by
        // createBy, and the content area opens a screen chosen by targetType.
        commentMsgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MsgContent msgContent = commentMsgAdapter.getItem(position);
                int targetType = msgContent.getTargetType();
                if (view.getId() == R.id.iv_icon || view.getId() == R.id.tv_user_name) {
                    Intent intent = new Intent(CommentMsgActivity.this, PersonalCenterActivity.class);
                    intent.putExtra("user_id", msgContent.getCreateBy());
                    startActivity(intent);
                } else if (view.getId() == R.id.rl_content) {
                    // Type 1 opens an article, 2 a medical report passed as case_id, 4 and 6 an
                    // assessment, and 5 a symptom; any other type opens nothing. The article and
                    // report screens also receive the current user's id from SPDataManager.
                    if (targetType == 1) {
                        Intent intent = new Intent(CommentMsgActivity.this, ArticleDetailActivity.class);
                        intent.putExtra("user_id", SPDataManager.getUserID());
                        intent.putExtra("article_id", msgContent.getTargetId());
                        startActivity(intent);
                    } else if (targetType == 2) {
                        Intent intent = new Intent(CommentMsgActivity.this, MedicalReportActivity.class);
                        intent.putExtra("user_id", SPDataManager.getUserID());
                        intent.putExtra("case_id", msgContent.getTargetId());
                        startActivity(intent);
                    } else if (targetType == 4 || targetType == 6) {
                        Intent intent = new Intent(CommentMsgActivity.this, DynamicAssessmentDetailActivity.class);
                        intent.putExtra("id", msgContent.getTargetId());
                        startActivity(intent);
                    } else if (targetType == 5) {
                        Intent intent = new Intent(CommentMsgActivity.this, DynamicSymptomDetailActivity.class);
                        intent.putExtra("id", msgContent.getTargetId());
                        startActivity(intent);
                    }
                }

            }
        });
        recyclerView.setAdapter(commentMsgAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so the request names the next page; getMsgError
                // undoes this on failure.
                page++;
                mPresenter.getMsg(3, page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.getMsg(3, page);
            }
        });
        // LoadingHelper wraps the refresh layout so the empty and error states can be shown over
        // it.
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
        // Uses the page passed back with the response, not the field, to tell a refresh from a
        // load more.
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
            loadingHelper.showError(msg);
        } else {
            smartRefreshLayout.finishLoadMore(false);
            // Rolls back one page so the next pull retries it: if page 3 fails, page becomes 2 and
            // the next onLoadMore asks for 3 again.
            this.page = page - 1;
        }
    }


    @Override
    public void getMsgSuccess(RecordsListEntity<MsgContent> data, int type, int page) {
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
            // A first page with records replaces the list; null or empty records only switch to
            // the empty state and leave the adapter's list as it was.
            if (data.getRecords() != null && data.getRecords().size() > 0) {
                commentMsgAdapter.setNewData(data.getRecords());
            } else {
                loadingHelper.showEmpty();
            }

        } else {
            // A later page with no records calls finishLoadMoreWithNoMoreData, which marks paging
            // as finished so pulling up loads no more.
            if (data.getRecords() != null && data.getRecords().size() > 0) {
                smartRefreshLayout.finishLoadMore(true);
                commentMsgAdapter.addData(data.getRecords());
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Neither of the remaining IMsgView callbacks does anything on this screen.
     */
    @Override
    public void readAllMsgSuccess() {

    }

    @Override
    public void showMsgCount(MsgCountEntity data) {

    }
}
