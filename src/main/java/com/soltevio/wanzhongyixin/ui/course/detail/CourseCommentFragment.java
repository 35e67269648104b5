/*
 * Holds the comment tab for a course: it stores the course id in its arguments and reads it back
 * in initView, while loadData is empty.
 */
package com.soltevio.wanzhongyixin.ui.course.detail;

import android.os.Bundle;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;

/**
 * 评论
 */
public class CourseCommentFragment extends MvpBaseFragment<CourseCommentPresenter> implements ICourseCommentView {


    private String id = "";

    /**
     * The id is stored under the key "id"; initView reads the same key and needs the arguments, so
     * instances should be made here.
     */
    public static CourseCommentFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);

        CourseCommentFragment fragment = new CourseCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getLayout() {
        return R.layout.frag_course_comment;
    }

    @Override
    protected void initView() {
        id = getArguments().getString("id");
    }

    @Override
    protected CourseCommentPresenter createPresenter() {
        return new CourseCommentPresenter();
    }

    @Override
    protected void loadData() {
    }

}
