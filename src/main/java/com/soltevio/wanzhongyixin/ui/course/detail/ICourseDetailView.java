/*
 * Callbacks CourseDetailPresenter invokes on its view: the detail load result, follow and collect
 * outcomes, and the server's order string handed to the chosen payment method.
 */
package com.soltevio.wanzhongyixin.ui.course.detail;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.CourseDetailEntity;

public interface ICourseDetailView extends IBaseView {


    void getDataSuccess(CourseDetailEntity data);

    void getDataError(String msg);

    void collectCourseSuccess();

    void cancelCollectCourseSuccess();

    void wxPay(String data);

    void alipay(String data);

    void followSuccess();

    void cancelFollowSuccess();
}
