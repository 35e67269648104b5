/*
 * Lists courses for one tab of the user's course pages, either purchased courses or recent
 * learning records. The isRecord argument set by newInstance decides which CoursePresenter request
 * loadData issues. The presenter reports back through getDataSuccess or getDataError.
 */
package com.soltevio.wanzhongyixin.ui.course.mycourse;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.CourseAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.entity.CourseEntity;

import java.util.List;

public class CourseFragment extends MvpBaseFragment<CoursePresenter> implements ICourseView {
    private CourseAdapter adapter;
    private boolean isRecord = false;

    public static CourseFragment newInstance(boolean isRecord) {
        Bundle args = new Bundle();
        args.putBoolean("isRecord", isRecord);
        CourseFragment fragment = new CourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected Object getLayout() {
        return R.layout.frag_my_course;
    }

    @Override
    protected void initView() {
        // A missing argument falls back to false, so the fragment then loads purchased courses.
        isRecord = getArguments().getBoolean("isRecord", false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CourseAdapter(R.layout.item_frag_study_recommend);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected CoursePresenter createPresenter() {
        return new CoursePresenter();
    }

    @Override
    protected void loadData() {
        if (isRecord) {
            mPresenter.getRecentLearnRecord();
        } else {
            mPresenter.getBoughtCourses();
        }
    }

    @Override
    public void getDataSuccess(List<CourseEntity> data) {
        // Replaces the whole list with each response; from the learning record request this can be
        // null, since the presenter passes a null list through.
        adapter.setNewData(data);
    }

    @Override
    public void getDataError(String msg) {
        // Errors only show the message as a toast; the list keeps its previous contents.
        ToastUtils.showShort(msg);
    }
}
