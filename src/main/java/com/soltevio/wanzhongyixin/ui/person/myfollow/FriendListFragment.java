/*
 * Shows a paged list of users, either those who follow userId or those userId follows, and lets
 * the viewer follow or unfollow from each row. newInstance stores the user id and the list type in
 * the arguments, and initView reads them back before it sets up the adapter, the click handling
 * and the refresh listeners. Refresh and load more share the page counter and call whichever
 * presenter method matches isFollowMe. Results come back through getFollowSuccess and
 * getListError. A tap on the follow button calls follow or cancelFollow, depending on who owns the
 * list and on the row's isCanAttention flag. followSuccess and cancelFollowSuccess then update
 * that row by its position.
 */
package com.soltevio.wanzhongyixin.ui.person.myfollow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dgg.switchlayout.LoadingHelper;
import com.dgg.switchlayout.callback.OnRetryClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.FriendListAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.FollowUserEntity;
import com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterActivity;
import com.soltevio.wanzhongyixin.widget.DividerItemDecoration;

import java.util.List;

/**
 * 关注/被关注fragment
 */
public class FriendListFragment extends MvpBaseFragment<FriendListPresenter> implements IFriendListView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private FriendListAdapter friendListAdapter;
    private LoadingHelper loadingHelper;
    private String userId = "";
    //是否是被关注列表
    private boolean isFollowMe = false;
    private int page = 1;

    /**
     * The keys here must match the ones initView reads. FollowUserActivity uses a different extra
     * name, "follow_me", for the same flag.
     */
    public static FriendListFragment newInstance(String userId, boolean isFollowMe) {
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putBoolean("isFollowMe", isFollowMe);
        FriendListFragment fragment = new FriendListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getLayout() {
        return R.layout.frag_friend_list;
    }

    @Override
    protected void initView() {
        // The arguments are read with no null check, so this fragment has to be created through
        // newInstance.
        userId = getArguments().getString("user_id");
        isFollowMe = getArguments().getBoolean("isFollowMe");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.item_line_F4, 4));
        friendListAdapter = new FriendListAdapter(R.layout.item_follow_user);
        friendListAdapter.setFollowMe(isFollowMe);
        //点击头像、昵称或者关注按钮
        friendListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the avatar or the name opens that row's personal center, keyed by the
                // row's target id, on every list type.
                if (view.getId() == R.id.tv_name || view.getId() == R.id.civ_head) {
                    Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                    intent.putExtra("user_id", friendListAdapter.getItem(position).getTargetId());
                    startActivity(intent);
                } else if (view.getId() == R.id.tv_follow) {
                    //判断是否是自己的列表
                    FollowUserEntity userEntity = friendListAdapter.getItem(position);
                    // Example: on the owner's follower list, a row with isCanAttention true calls
                    // follow and a row with it false calls cancelFollow. On the owner's following
                    // list, every tap calls cancelFollow.
                    if (userId.equals(SPDataManager.getUserID())) {
                        if (isFollowMe) {
                            //如果是关注我的界面，需要判断是否互相关注
                            if (userEntity.isCanAttention()) {
                                //未互相关注，显示互相关注
                                mPresenter.follow(userEntity.getTargetId(), position);
                            } else {
                                //互相关注状态，显示关注
                                mPresenter.cancelFollow(userEntity.getTargetId(), position);
                            }
                        } else {
                            //我关注的界面，点击行为就是取消关注
                            mPresenter.cancelFollow(userEntity.getTargetId(), position);
                        }
                    } else {
                        //看别人的关注列表
                        if (userEntity.getTargetId().equals(SPDataManager.getUserID())) {
                            //不能对自己进行操作
                        }else {
                            //未互相关注，显示为关注
                            if (userEntity.isCanAttention()) {
                                mPresenter.follow(userEntity.getTargetId(), position);
                            } else {
                                //已经是关注状态，点击取消关注
                                mPresenter.cancelFollow(userEntity.getTargetId(), position);
                            }
                        }
                    }
                }
            }
        });
        loadingHelper = LoadingHelper.with(smartRefreshLayout);
        loadingHelper.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry(@NonNull View view) {
                loadingHelper.restore();
                smartRefreshLayout.autoRefresh();
            }
        });
        recyclerView.setAdapter(friendListAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: at page 1, load more asks for page 2. If that fails, getListError
                // returns page to 1, so page 2 is asked for again next time.
                page++;
                if (isFollowMe) {
                    mPresenter.getFollowMeList(userId, page);
                } else {
                    mPresenter.getFollowUserList(userId, page);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                if (isFollowMe) {
                    mPresenter.getFollowMeList(userId, page);
                } else {
                    mPresenter.getFollowUserList(userId, page);
                }
            }
        });
    }

    @Override
    protected FriendListPresenter createPresenter() {
        return new FriendListPresenter();
    }

    @Override
    protected void loadData() {
        // The first load goes through autoRefresh, so it runs the same onRefresh path and loads
        // page 1 of the chosen list.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void getFollowSuccess(List<FollowUserEntity> records, boolean isRefresh) {
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
        }
        // Null and empty records are handled the same way: a refresh shows the empty view, and a
        // load more closes the footer with no more data.
        if (null != records && records.size() > 0) {
            // Every non-empty page also clears any empty or error view left by an earlier refresh.
            loadingHelper.restore();
            if (isRefresh) {
                friendListAdapter.setNewData(records);
            } else {
                smartRefreshLayout.finishLoadMore(true);
                friendListAdapter.addData(records);
            }
        } else {
            if (isRefresh) {
                loadingHelper.showEmpty();
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * The ownership test matches the click handler. A row is removed only on the owner's following
     * list, because an unfollowed user no longer belongs there.
     */
    @Override
    public void cancelFollowSuccess(int position) {
        //判断是否是自己的关注列表
        if (userId.equals(SPDataManager.getUserID()) && !isFollowMe) {
            //我关注的界面，点击后直接消失
            friendListAdapter.remove(position);
        } else {
            //其他界面，点击后切换文字
            friendListAdapter.cancelFollow(position);
        }
    }

    @Override
    public void followSuccess(int position) {
        // No ownership check is needed here, because follow is requested only for rows whose
        // isCanAttention flag was true.
        friendListAdapter.follow(position);
    }

    @Override
    public void getListError(String msg, boolean isRefresh) {
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            // A failed first page replaces the list area with the error view, and its retry button
            // starts a new refresh.
            loadingHelper.showError();
        } else {
            // Closes the footer as failed and takes back the increment from onLoadMore, so the
            // next load more asks for the same page; rows already shown stay.
            smartRefreshLayout.finishLoadMore(false);
            page--;
        }
    }
}
