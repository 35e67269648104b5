/*
 * Adapter for CourseDetailEntity rows in the layout passed to its constructor; convert sets no
 * view, so rows show the inflated layout as is.
 */
package com.soltevio.wanzhongyixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.entity.CourseDetailEntity;

public class SearchCourseAdapter extends BaseQuickAdapter<CourseDetailEntity, BaseViewHolder> {
    public SearchCourseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailEntity item) {

    }
}
