/*
 * Callbacks the presenter uses to report a detail-load result and a successful collect or
 * uncollect to the study page.
 */
package com.soltevio.wanzhongyixin.ui.course.sdudy;

import com.soltevio.wanzhongyixin.adapter.SubCourseDetailEntity;
import com.soltevio.wanzhongyixin.base.IBaseView;

public interface ICourseStudyView extends IBaseView {
    void getDataError(String msg);

    void getDataSuccess(SubCourseDetailEntity data);

    void collectCourseSuccess();

    void cancelCollectCourseSuccess();
}
