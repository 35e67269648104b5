/*
 * Shows one user's courses in a paged pull-to-refresh list. It reuses CreateCoursePresenter and
 * the ICourseListView callbacks. Refresh resets page to 1 and load-more increments it. Each result
 * callback carries an isRefresh flag that either replaces the adapter data or appends to it.
 * Course items have no click handling here.
 */
package com.soltevio.wanzhongyixin.ui.person.personal_center;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.dgg.switchlayout.LoadingHelper;
import com.dgg.switchlayout.callback.OnRetryClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.PersonalCourseAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.entity.CourseEntity;
import com.soltevio.wanzhongyixin.ui.person.mycreate.list.CreateCoursePresenter;
import com.soltevio.wanzhongyixin.ui.person.mycreate.list.ICourseListView;
import com.soltevio.wanzhongyixin.widget.DividerItemDecoration;

import java.util.List;

/**
 * 说明： 个人中心-我的课程
 **/
public class PersonalCourseFragment extends MvpBaseFragment<CreateCoursePresenter> implements ICourseListView {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private PersonalCourseAdapter courseAdapter;
    private LoadingHelper loadingHelper;
    /**
     * Page of the last request, counted from 1. It is rolled back after a failed load-more, so the
     * same page is requested again next time.
     */
    private int page = 1;
    private String userId = "";
    public static PersonalCourseFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("id", userId);
        PersonalCourseFragment fragment = new PersonalCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getLayout() {
        return R.layout.frag_personal_course;
    }

    @Override
    protected void initView() {
        // Reads the id stored by newInstance. The fragment must be created through that method,
        // otherwise getArguments() is null.
        userId = getArguments().getString("id");
        loadingHelper = LoadingHelper.with(smartRefreshLayout);
        loadingHelper.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry(@NonNull View view) {
                // autoRefresh after restore goes through onRefresh, so a retry reloads from page
                // 1.
                loadingHelper.restore();
                smartRefreshLayout.autoRefresh();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.item_line_F4, 4));
        courseAdapter = new PersonalCourseAdapter(R.layout.item_personal_course);
        recyclerView.setAdapter(courseAdapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before requesting, and getListError undoes this if the request fails.
                page++;
                mPresenter.getUserCourseList(userId, page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.getUserCourseList(userId, page);
            }
        });
    }

    @Override
    protected void loadData() {
        // Starts the first load through the refresh listener set in initView.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected CreateCoursePresenter createPresenter() {
        return new CreateCoursePresenter();
    }

    @Override
    public void getListSuccess(List<CourseEntity> records, boolean isRefresh) {
        // isRefresh marks a first-page result. An empty one shows the empty view, and a non-empty
        // one replaces the list.
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            if (records.size() > 0) {
                loadingHelper.restore();
                courseAdapter.setNewData(records);
            } else {
                loadingHelper.showEmpty();
            }
        } else {
            if (records.size() > 0) {
                smartRefreshLayout.finishLoadMore(true);
                courseAdapter.addData(records);
            } else {
                // An empty extra page ends paging instead of appending nothing.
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
            // For example, a failed request for page 4 sets page back to 3, so the next load-more
            // asks for 4 again.
            page--;
            smartRefreshLayout.finishLoadMore(false);
        }
    }
}
