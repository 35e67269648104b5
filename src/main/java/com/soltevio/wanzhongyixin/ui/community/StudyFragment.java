/*
 * Shows the study tab's course list with pull-to-refresh and load-more. A refresh asks the
 * presenter for recent learning records, which it chains into recommended courses page 1, and the
 * combined result rebuilds the whole list with section headers. Load-more fetches later
 * recommendation pages and appends them. Row taps open the course screen, the header's see-all
 * callback opens the course list, and the clean row clears records after confirmation and then
 * refreshes. The page field is shared by the refresh, load-more and error callbacks.
 */
package com.soltevio.wanzhongyixin.ui.community;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.dgg.switchlayout.LoadingHelper;
import com.dgg.switchlayout.callback.OnRetryClickListener;
import com.drakeet.multitype.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.viewholder.CourseClassicVH;
import com.soltevio.wanzhongyixin.adapter.viewholder.CourseCleanRecordVH;
import com.soltevio.wanzhongyixin.adapter.viewholder.CourseVH;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.dialog.listener.DeleteSureDialogListener;
import com.soltevio.wanzhongyixin.entity.CourseClassic;
import com.soltevio.wanzhongyixin.entity.CourseCleanLearnRecord;
import com.soltevio.wanzhongyixin.entity.CourseEntity;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.ui.course.detail.CourseActivity;
import com.soltevio.wanzhongyixin.ui.course.mycourse.MyCourseActivity;

import java.util.ArrayList;
import java.util.List;

public class StudyFragment extends MvpBaseFragment<StudyPresenter> implements IStudyView {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * Mixed list of headers, course entries and the clean-record row. The adapter chooses a view
     * holder by each element's class.
     */
    List item = new ArrayList();
    private int page = 1;
    private LoadingHelper loadingHelper;

    @Override
    protected Object getLayout() {
        return R.layout.frag_study_knowledge;
    }

    @Override
    protected void initView() {
        loadingHelper = LoadingHelper.with(smartRefreshLayout);
        loadingHelper.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry(@NonNull View view) {
                // Retry first restores the normal content and then runs a full refresh, which
                // starts again from page 1.
                loadingHelper.restore();
                smartRefreshLayout.autoRefresh();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MultiTypeAdapter();
        adapter.register(CourseClassic.class, new CourseClassicVH(new CourseClassicVH.OnSeeMyAllListener() {
            @Override
            public void onSee() {
                startActivity(MyCourseActivity.class);
            }
        }));
        adapter.register(CourseCleanLearnRecord.class, new CourseCleanRecordVH(new CourseCleanRecordVH.CleanRecentRecordListener() {
            @Override
            public void onClean() {
                DialogHelper.showDeleteDialog(getContext(), "确定要清楚学习记录吗？", new DeleteSureDialogListener() {
                    @Override
                    public void onSure() {
                        // Clearing happens only after the user confirms. On success, cleanSuccess
                        // triggers a fresh refresh.
                        mPresenter.cleanLearnRecord();
                    }
                });
            }
        }));
        adapter.register(CourseEntity.class, new CourseVH(getContext(), new CourseVH.OnCourseItemClickListener() {
            @Override
            public void onItemClick(CourseEntity entity) {
                Intent intent = new Intent(getContext(), CourseActivity.class);
                // The course screen receives the course id under the key id.
                intent.putExtra("id", entity.getId());
                startActivity(intent);
            }
        }));
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                mPresenter.getRecommendCourse(page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh resets paging and goes through recent records first. The presenter
                // then loads recommendation page 1, so both sections come back in one
                // getDataSuccess call.
                page = 1;
                mPresenter.getRecentLearnRecord(page);
            }
        });
    }

    @Override
    protected void loadData() {
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected StudyPresenter createPresenter() {
        return new StudyPresenter();
    }

    @Override
    public void getDataError() {
        ToastUtils.showShort("获取数据失败");
        // On page 1, the error view with its retry replaces the list. A failed load-more only
        // marks the footer, and page steps back so the same page is requested again.
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
            loadingHelper.showError();
        } else {
            smartRefreshLayout.finishLoadMore(false);
            page--;
        }
    }

    @Override
    public void getDataSuccess(List<CourseEntity> recentRecord, List<CourseEntity> data) {
        smartRefreshLayout.finishRefresh();
        // Both lists are non-null here, since the presenter substitutes empty lists. When both are
        // empty, the empty view replaces the list.
        if (recentRecord.size() == 0 && data.size() == 0) {
            ToastUtils.showShort("暂无数据");
            loadingHelper.showEmpty();
        } else {
            // The list is rebuilt from scratch. For example, 2 recent and 3 recommended courses
            // give 8 rows: header, 2 recent, clean row, header, 3 recommended.
            item.clear();
            if (recentRecord.size() > 0) {
                for (CourseEntity courseEntity : recentRecord) {
                    // Recent entries are tagged with local type 1 before they share CourseVH with
                    // the recommended entries.
                    courseEntity.setLocalType(1);
                }
                item.add(new CourseClassic("最近学习", 1));
                item.addAll(recentRecord);
                item.add(new CourseCleanLearnRecord("清除记录"));
            }
            if (data.size() > 0) {
                item.add(new CourseClassic("为你推荐", 0));
                item.addAll(data);
            }
            adapter.setItems(item);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void cleanSuccess() {
        // Reruns the whole refresh so the recent-learning section is rebuilt from the server.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void getDataCourseSuccess(List<CourseEntity> courseEntities) {
        // An empty page stops further load-more through the footer. A non-empty page is appended
        // after the existing rows.
        if (courseEntities.size() > 0) {
            smartRefreshLayout.finishLoadMore();
            item.addAll(courseEntities);
            adapter.setItems(item);
            adapter.notifyDataSetChanged();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
