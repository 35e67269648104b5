/*
 * Shows one user's dynamic posts in a paged pull-to-refresh list and opens a detail screen for the
 * tapped post. PersonalDynamicPresenter loads each page for the user id taken from the arguments.
 * Refresh resets page to 1 and load-more increments it. The isRefresh flag in the callbacks
 * chooses between replacing and appending the adapter data. The item click handler switches on
 * each entity's item type to choose the detail activity.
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
import com.soltevio.wanzhongyixin.adapter.PersonalDynamicAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.entity.FollowDynamicEntity;
import com.soltevio.wanzhongyixin.entity.MultiItemType;
import com.soltevio.wanzhongyixin.ui.dynamic.detail.DynamicAssessmentDetailActivity;
import com.soltevio.wanzhongyixin.ui.dynamic.detail.DynamicSymptomDetailActivity;
import com.soltevio.wanzhongyixin.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明： 个人中心-个人动态
 **/
public class PersonalDynamicFragment extends MvpBaseFragment<PersonalDynamicPresenter> implements IPersonalDynamicListView {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private PersonalDynamicAdapter dynamicAdapter;
    private LoadingHelper loadingHelper;
    /**
     * Page of the last request, counted from 1. It is rolled back in getListError after a failed
     * load-more, so the same page is requested again.
     */
    private int page = 1;
    private String userId = "";

    public static PersonalDynamicFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("id", userId);
        PersonalDynamicFragment fragment = new PersonalDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getLayout() {
        return R.layout.frag_collect_medical_record;
    }

    @Override
    protected void initView() {
        // Reads the id stored by newInstance. Without those arguments getArguments() is null here.
        userId = getArguments().getString("id");
        loadingHelper = LoadingHelper.with(smartRefreshLayout);
        loadingHelper.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry(@NonNull View view) {
                // Restores the content, then autoRefresh fires onRefresh, so a retry reloads from
                // page 1.
                loadingHelper.restore();
                smartRefreshLayout.autoRefresh();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.item_line_F4, 4));
        // Starts with an empty list. Data arrives only through setNewData or addData in
        // getListSuccess.
        dynamicAdapter = new PersonalDynamicAdapter(new ArrayList<>());
        dynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FollowDynamicEntity followDynamicEntity = dynamicAdapter.getItem(position);
                // Only the assessment and symptom item types open a screen, and a tap on any other
                // type does nothing.
                switch (followDynamicEntity.getItemType()) {
                    // assessment dynamic
                    case MultiItemType.COMMUNITY_FOLLOW_ASSESSMENT:
                        Intent intent = new Intent(getActivity(), DynamicAssessmentDetailActivity.class);
                        // The detail screen receives both the id and the whole entity. Passing the
                        // entity as an extra requires FollowDynamicEntity to be Parcelable or
                        // Serializable.
                        intent.putExtra("id", followDynamicEntity.getId());
                        intent.putExtra("entity", followDynamicEntity);
                        startActivity(intent);
                        break;
                    // symptom dynamic
                    case MultiItemType.COMMUNITY_FOLLOW_SYMPTOM:
                        Intent intentSymptom = new Intent(getActivity(), DynamicSymptomDetailActivity.class);
                        intentSymptom.putExtra("id", followDynamicEntity.getId());
                        intentSymptom.putExtra("entity", followDynamicEntity);
                        startActivity(intentSymptom);
                        break;
                }
            }
        });
        recyclerView.setAdapter(dynamicAdapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before the request. The presenter flags page 2 and above as load-more,
                // so the records are appended.
                page++;
                mPresenter.getPersonalDynamicList(userId, page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the presenter report a refresh, so the adapter data is
                // replaced.
                page = 1;
                mPresenter.getPersonalDynamicList(userId, page);
            }
        });
    }

    @Override
    protected void loadData() {
        // Starts the first load through the refresh listener set in initView, the same path as
        // pull-to-refresh.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected PersonalDynamicPresenter createPresenter() {
        return new PersonalDynamicPresenter();
    }

    @Override
    public void getListSuccess(List<FollowDynamicEntity> records, boolean isRefresh) {
        // On refresh, an empty result shows the empty view and leaves the adapter untouched. A
        // non-empty result replaces the list.
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            if (records.size() > 0) {
                loadingHelper.restore();
                dynamicAdapter.setNewData(records);
            } else {
                loadingHelper.showEmpty();
            }
        } else {
            if (records.size() > 0) {
                smartRefreshLayout.finishLoadMore(true);
                dynamicAdapter.addData(records);
            } else {
                // An empty extra page ends paging rather than appending nothing.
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
            // Undoes the increment from onLoadMore. A failed page 3 sets page back to 2, so the
            // next load-more requests 3 again.
            page--;
            smartRefreshLayout.finishLoadMore(false);
        }
    }
}
