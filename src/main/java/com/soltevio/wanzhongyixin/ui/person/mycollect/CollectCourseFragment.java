/*
 * Lists collected courses page by page and opens CourseActivity for a tapped row. initView wires
 * the retry button, the adapter and the refresh listeners. loadData triggers a refresh, so
 * CreateCoursePresenter is asked for page 1. Results come back through getListSuccess or
 * getListError with an isRefresh flag. The page field is raised by load-more, reset by refresh and
 * lowered after a failed load-more.
 */
package com.soltevio.wanzhongyixin.ui.person.mycollect;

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
import com.soltevio.wanzhongyixin.adapter.CollectCourseAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.entity.CourseEntity;
import com.soltevio.wanzhongyixin.ui.course.detail.CourseActivity;
import com.soltevio.wanzhongyixin.ui.person.mycreate.list.CreateCoursePresenter;
import com.soltevio.wanzhongyixin.ui.person.mycreate.list.ICourseListView;
import com.soltevio.wanzhongyixin.widget.DividerItemDecoration;

import java.util.List;

public class CollectCourseFragment extends MvpBaseFragment<CreateCoursePresenter> implements ICourseListView {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Last page requested; it is shared by the refresh listener, the load-more listener and
     * getListError.
     */
    private int page = 1;
    private CollectCourseAdapter courseAdapter;
    private LoadingHelper loadingHelper;

    @Override
    protected Object getLayout() {
        return R.layout.frag_my_collect_course;
    }

    @Override
    protected void initView() {
        loadingHelper = LoadingHelper.with(smartRefreshLayout);
        // Retry clears the error view before refreshing, so the list reloads from page 1.
        loadingHelper.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry(@NonNull View view) {
                loadingHelper.restore();
                smartRefreshLayout.autoRefresh();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.item_line_F4, 4));
        courseAdapter = new CollectCourseAdapter(R.layout.item_collect_course);
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseEntity courseEntity = courseAdapter.getItem(position);
                Intent intent = new Intent(getContext(), CourseActivity.class);
                // CourseActivity receives only the course id, under the key "id".
                intent.putExtra("id", courseEntity.getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(courseAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request, so page 2 becomes a request for page 3; this fragment
                // passes only the page to getCollectCourseList, with no user id.
                page++;
                mPresenter.getCollectCourseList( page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.getCollectCourseList(page);

            }
        });
    }


    @Override
    protected void loadData() {
        // autoRefresh fires the onRefresh listener, which resets page to 1 and makes the first
        // request.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected CreateCoursePresenter createPresenter() {
        return new CreateCoursePresenter();
    }

    @Override
    public void getListSuccess(List<CourseEntity> records, boolean isRefresh) {
        // On refresh, restore clears an earlier empty or error state before rows replace the list;
        // an empty result shows the empty state instead.
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            if (records.size() > 0) {
                loadingHelper.restore();
                courseAdapter.setNewData(records);
            } else {
                loadingHelper.showEmpty();
            }
        } else {
            // A later page appends its rows, and an empty one stops further load-more through
            // finishLoadMoreWithNoMoreData.
            if (records.size() > 0) {
                smartRefreshLayout.finishLoadMore(true);
                courseAdapter.addData(records);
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
            // The error view's retry listener set in initView reloads the list from page 1.
            loadingHelper.showError();
        } else {
            // Steps back one page after a failed load-more. For example, a failed page 3 leaves 2,
            // so the next attempt asks for 3 again; refresh always resets the field to 1.
            page--;
            smartRefreshLayout.finishLoadMore(false);
        }
    }
}
