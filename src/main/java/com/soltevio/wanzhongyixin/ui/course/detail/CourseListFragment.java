/*
 * Shows a course's sub-lessons in a vertical list and opens the study screen when one is tapped.
 * Lessons arrive only through setData, since loadData does nothing. The adapter is created in
 * initView, so setData must not be called before it. Playback permission and the speaker both come
 * from the hosting activity, which must be a CourseActivity or the casts throw.
 */
package com.soltevio.wanzhongyixin.ui.course.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.SubCourseAdapter;
import com.soltevio.wanzhongyixin.base.LazyFragment;
import com.soltevio.wanzhongyixin.entity.CourseSubEntity;
import com.soltevio.wanzhongyixin.ui.course.sdudy.CourseStudyActivity;

import java.io.Serializable;
import java.util.List;

public class CourseListFragment extends LazyFragment {
    private SubCourseAdapter adapter;

    private String id;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    public static CourseListFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        CourseListFragment fragment = new CourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getLayout() {
        return R.layout.frag_course_list;
    }

    @Override
    protected void initView() {
        id = getArguments().getString("id");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SubCourseAdapter(R.layout.item_frag_study_sub_list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // On tap, the whole list, the tapped position and the speaker go to
                // CourseStudyActivity with from_flag 1; when the host says the course cannot be
                // played, only a toast asking the user to buy it appears.
                if(canPlay()){
                    Bundle bundle = new Bundle();
                    // The adapter's list is cast to Serializable, so its implementation must be
                    // serializable.
                    bundle.putSerializable("list", (Serializable) CourseListFragment.this.adapter.getData());
                    bundle.putInt("position", position);
                    bundle.putSerializable("speaker", ((CourseActivity) getActivity()).getSpeaker());
                    Intent intent = new Intent(getActivity(), CourseStudyActivity.class);
                    intent.putExtra("from_flag", 1);
                    intent.putExtras(bundle);
                    CourseListFragment.this.startActivity(intent);
                }else{
                    ToastUtils.showShort("请购买课程");
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {

    }

    public void setData(int type, List<CourseSubEntity> classUserRespList) {
        // A null list is ignored, so whatever is already shown stays on screen.
        if (classUserRespList != null) {
            adapter.setType(type);
            adapter.setNewData(classUserRespList);
        }
    }


    private boolean canPlay() {
        return ((CourseActivity) getActivity()).canPlay();
    }
}
