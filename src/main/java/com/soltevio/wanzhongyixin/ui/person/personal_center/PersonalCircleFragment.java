/*
 * Shows one user's circle posts in a paged pull-to-refresh list where the user can like, unlike
 * and comment on them. The user id comes from the fragment arguments. Before each
 * PersonalCirclePresenter request, the page field is reset to 1 on refresh or incremented on
 * load-more. The presenter replies through getListSuccess or getListError with an isRefresh flag,
 * which decides whether the adapter data is replaced or appended to and which refresh-layout state
 * is closed. Like, unlike and comment actions go from adapter click callbacks to the presenter,
 * and their success callbacks update the matching item in the adapter.
 */
package com.soltevio.wanzhongyixin.ui.person.personal_center;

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
import com.soltevio.wanzhongyixin.adapter.PersonalCircleAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.dialog.DataCallbackListener;
import com.soltevio.wanzhongyixin.dialog.InputCommentDialog;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CommentEntity;
import com.soltevio.wanzhongyixin.entity.DynamicEntity;
import com.soltevio.wanzhongyixin.entity.ZanEntity;
import com.soltevio.wanzhongyixin.widget.DividerItemDecoration;

import java.util.List;

/**
 * 说明： 个人中心-我的圈子
 **/
public class PersonalCircleFragment extends MvpBaseFragment<PersonalCirclePresenter> implements IPersonalCircleListView {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private PersonalCircleAdapter circleAdapter;
    private LoadingHelper loadingHelper;
    /**
     * Page of the last request, counted from 1. It is advanced before a load-more request and
     * rolled back in getListError if that request fails, so a failed load-more is retried with the
     * same page number.
     */
    private int page = 1;
    private String userId = "";
    private InputCommentDialog inputCommentDialog;
    /**
     * Circle id of the post the open comment dialog targets. The dialog's submit callback reads
     * this field when the text is sent, not when the dialog is built.
     */
    private String currentCommentID;

    /**
     * Stores the user id under the "id" key that initView reads back. A fragment created without
     * these arguments gets null from getArguments() there.
     */
    public static PersonalCircleFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("id", userId);
        PersonalCircleFragment fragment = new PersonalCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getLayout() {
        return R.layout.frag_collect_medical_record;
    }

    @Override
    protected void initView() {
        userId = getArguments().getString("id");
        loadingHelper = LoadingHelper.with(smartRefreshLayout);
        loadingHelper.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry(@NonNull View view) {
                // Restores the content before autoRefresh, which fires onRefresh and so reloads
                // from page 1.
                loadingHelper.restore();
                smartRefreshLayout.autoRefresh();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.item_line_F4, 4));
        circleAdapter = new PersonalCircleAdapter(R.layout.item_personal_circle);
        circleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        circleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The post id is read before the branch because both the like toggle and the
                // comment button need it.
                String circleId = circleAdapter.getItem(position).getId();
                if (view.getId() == R.id.ll_zan) {
                    // The adapter's current like state picks the request: a liked post is unliked,
                    // otherwise it is liked. The adapter changes only after the matching success
                    // callback arrives.
                    boolean isZan = circleAdapter.getItemIsZan(position);
                    if (isZan) {
                        mPresenter.deleteZan(circleId);
                    } else {
                        mPresenter.zan(circleId);
                    }
                } else if (view.getId() == R.id.iv_comment) {
                    // A null target user makes this a top-level comment, and the presenter then
                    // sends an empty reply-to id.
                    showComment(circleId, null, "评论");
                }
            }
        });
        circleAdapter.setOnCommentClickListener(new PersonalCircleAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(String id, CommentEntity commentEntity, View itemView) {
                // Builds the reply target from the tapped comment's author, so the presenter can
                // send that id and attach the user to the new comment. The hint shows the author's
                // nickname.
                BaseUserInfo toUser = new BaseUserInfo();
                toUser.setUserId(commentEntity.getCreateBy());
                toUser.setNickName(commentEntity.getUserInfo().getNickName());
                showComment(id, toUser, "回复" + commentEntity.getUserInfo().getNickName());
            }
        });
        recyclerView.setAdapter(circleAdapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Page is advanced before the request. The presenter treats any page other than 1
                // as a load-more, so page 2 appends.
                page++;
                mPresenter.getPersonalCircleList(userId, page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, which the presenter reports as isRefresh so
                // the adapter data is replaced.
                page = 1;
                mPresenter.getPersonalCircleList(userId, page);
            }
        });
    }

    @Override
    protected void loadData() {
        // Triggers onRefresh through the listener set in initView, so the first load and
        // pull-to-refresh share one path.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected PersonalCirclePresenter createPresenter() {
        return new PersonalCirclePresenter();
    }

    @Override
    public void getListSuccess(List<DynamicEntity> records, boolean isRefresh) {
        // On refresh, an empty result shows the empty view instead of clearing the adapter. On
        // load-more, an empty page marks the end of the data.
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            if (records.size() > 0) {
                loadingHelper.restore();
                circleAdapter.setNewData(records);
            } else {
                loadingHelper.showEmpty();
            }
        } else {
            if (records.size() > 0) {
                smartRefreshLayout.finishLoadMore(true);
                circleAdapter.addData(records);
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
            loadingHelper.showError();
        } else {
            // Undoes the increment from onLoadMore. If page 3 fails, page returns to 2 and the
            // next load-more asks for 3 again.
            page--;
            smartRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void zanSuccess(ZanEntity data) {
        circleAdapter.zan(data);
    }

    @Override
    public void deleteZanSuccess(String id) {
        circleAdapter.cancelZan(id);
    }

    private void showComment(String id, BaseUserInfo toUser, String hintText) {
        // The id is kept in a field and a new dialog is built on each call, so the submit callback
        // posts to the post chosen most recently.
        this.currentCommentID = id;
        inputCommentDialog = new InputCommentDialog(getContext(), R.style.home_circle_input_dialog, new DataCallbackListener() {
            @Override
            public void callback(String content) {
                // The dialog closes before the request is sent. The new comment appears only once
                // commentSuccess adds it to the adapter.
                inputCommentDialog.dismiss();
                mPresenter.comment(currentCommentID, toUser, content);
            }
        });
        inputCommentDialog.setHintText(hintText);
        inputCommentDialog.show();
    }

    @Override
    public void commentSuccess(String id, CommentEntity data) {
        // id is the post id passed through from comment, which lets the adapter find the item to
        // append the comment to.
        circleAdapter.addCommentEntity(id, data);
    }

    @Override
    public void commentError(String msg) {
        ToastUtils.showShort("评论失败");
    }
}
