/*
 * Synopsis tab of the course screen, extending LazyFragment; its only content is one text view
 * that CourseActivity fills through setData.
 */
package com.soltevio.wanzhongyixin.ui.course.detail;

import android.widget.TextView;

import butterknife.BindView;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.LazyFragment;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

/**
 * 课程详情
 */
public class CourseDetailFragment extends LazyFragment {

    @BindView(R.id.tv_info)
    TextView tvInfo;

    @Override
    protected Object getLayout() {
        return R.layout.frag_course_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * CourseActivity calls this once the details arrive; the text goes through
     * CommonHelper.notNull, and tvInfo must already be bound.
     */
    public void setData(String text) {
        tvInfo.setText(CommonHelper.notNull(text));
    }
}
