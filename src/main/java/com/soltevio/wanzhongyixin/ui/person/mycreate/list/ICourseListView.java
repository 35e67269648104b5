/*
 * Callbacks a paged course list receives from CreateCoursePresenter, which sets isRefresh only
 * when the requested page was 1.
 */
package com.soltevio.wanzhongyixin.ui.person.mycreate.list;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.CourseEntity;

import java.util.List;

public interface ICourseListView extends IBaseView {
    void getListSuccess(List<CourseEntity> records, boolean isRefresh);

    void getListError(String msg, boolean isRefresh);
}
