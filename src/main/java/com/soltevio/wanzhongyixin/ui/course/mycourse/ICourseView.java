/*
 * Callbacks CoursePresenter uses to deliver a course list or an error message.
 */
package com.soltevio.wanzhongyixin.ui.course.mycourse;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.CourseEntity;

import java.util.List;

public interface ICourseView extends IBaseView {

    void getDataSuccess(List<CourseEntity> data);

    void getDataError(String msg);

}
