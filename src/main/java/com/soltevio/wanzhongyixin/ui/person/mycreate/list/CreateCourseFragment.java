/*
 * Shows a paged list of courses, loaded through CreateCoursePresenter, inside a SmartRefreshLayout
 * that handles both pull-to-refresh and load more. The two refresh-layout listeners share the page
 * counter: refresh resets it to 1, load more advances it, and each then asks the presenter for
 * that page. The presenter answers through getListSuccess or getListError with an isRefresh flag
 * that is true only for page 1. That flag tells the fragment whether to replace or append rows and
 * whether to close the header or the footer. LoadingHelper wraps the refresh layout to show empty
 * and error views, and its retry button puts the list back and starts a new refresh.
 */
package com.soltevio.wanzhongyixin.ui.person.mycreate.list;

import android.content.Intent;
import android.view.View;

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
import com.soltevio.wanzhongyixin.adapter.CreateCourseAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.entity.CourseEntity;
import com.soltevio.wanzhongyixin.ui.course.detail.CourseActivity;
import com.soltevio.wanzhongyixin.ui.person.setting.HelpFeedbackActivity;
import com.soltevio.wanzhongyixin.widget.DividerItemDecoration;

import java.util.List;

/**
 * 我的创作
 */
public class CreateCourseFragment extends MvpBaseFragment<CreateCoursePresenter> implements ICourseListView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private CreateCourseAdapter courseAdapter;
    /**
     * Holds the last page requested and starts at 1. Every refresh resets it to 1, so the
     * presenter's page == 1 test also serves as the refresh flag.
     */
    private int page = 1;
    private LoadingHelper loadingHelper;

    @Override
    protected Object getLayout() {
        return R.layout.frag_my_create_course;
    }

    @Override
    protected void initView() {
        loadingHelper=LoadingHelper.with(smartRefreshLayout);
        loadingHelper.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry(@NonNull View view) {
                // Retry first brings back the normal content, then autoRefresh runs the onRefresh
                // listener below, which reloads page 1.
                loadingHelper.restore();
                smartRefreshLayout.autoRefresh();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.item_line_F4, 4));
        courseAdapter=new CreateCourseAdapter(R.layout.item_create_course);
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseEntity courseEntity=courseAdapter.getItem(position);
                Intent intent=new Intent(getContext(), CourseActivity.class);
                // The detail screen gets the tapped course's id under the "id" extra.
                intent.putExtra("id",courseEntity.getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(courseAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is advanced before the request, so it already holds the new page.
                // Example: at page 2, load more asks for page 3; if that fails, getListError sets
                // page back to 2, and the next load more asks for page 3 again.
                page++;
                mPresenter.getCreateCourseList(page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                mPresenter.getCreateCourseList(page);
            }
        });
    }

    @Override
    protected void loadData() {
        // The first load goes through autoRefresh, so it takes the same onRefresh path as a user
        // pull, with page set to 1.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected CreateCoursePresenter createPresenter() {
        return new CreateCoursePresenter();
    }


    @OnClick(R.id.tv_help_feedback)
    public void onViewClicked(View view) {
        startActivity(HelpFeedbackActivity.class);
    }

    @Override
    public void getListSuccess(List<CourseEntity> records, boolean isRefresh) {
        // records is never null here, because every CreateCoursePresenter success path checks it
        // before calling this method.
        if (isRefresh){
            smartRefreshLayout.finishRefresh();
            if (records.size()>0){
                loadingHelper.restore();
                courseAdapter.setNewData(records);
            }else {
                // An empty first page shows the empty view without clearing the adapter, so the
                // old rows stay under that view.
                loadingHelper.showEmpty();
            }
        }else {
            if (records.size() > 0) {
                smartRefreshLayout.finishLoadMore(true);
                courseAdapter.addData(records);
            } else {
                // An empty later page is taken as the end of the data. The footer is closed with
                // no more data, and page keeps its advanced value.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void getListError(String msg, boolean isRefresh) {
        // Every failure is shown as a toast. A failed refresh swaps in the error view with retry.
        // A failed load more closes the footer as failed, steps the page back so the same page is
        // requested again, and keeps the items already loaded.
        ToastUtils.showShort(msg);
        if (isRefresh){
            smartRefreshLayout.finishRefresh();
            loadingHelper.showError();
        }else {
            page--;
            smartRefreshLayout.finishLoadMore(false);
        }
    }
}
