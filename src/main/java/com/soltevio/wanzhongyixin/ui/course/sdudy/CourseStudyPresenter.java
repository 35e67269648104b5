/*
 * Sends the study page's network requests through HttpHelper and reports the results to
 * ICourseStudyView. Each request is registered with addDisposable. getSubCourseDetail gives the
 * view to its BaseObserver and forwards both success and error to the view. The collect and cancel
 * observers are built without the view; on success they toast and call the view back, and on error
 * they only toast, so the page's collect state stays unchanged.
 */
package com.soltevio.wanzhongyixin.ui.course.sdudy;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.adapter.SubCourseDetailEntity;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class CourseStudyPresenter extends BasePresenter<ICourseStudyView> {

    /**
     * 子课程详情
     */
    public void getSubCourseDetail(String entityId) {
        // Unlike the collect calls, this observer receives the view, and an error closes the page
        // through getDataError.
        addDisposable(HttpHelper.getSubCourseDetail(entityId), new BaseObserver<SubCourseDetailEntity>(getView()) {
            @Override
            public void onSuccess(SubCourseDetailEntity data) {
                getView().getDataSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getView().getDataError(msg);
            }
        });
    }

    /**
     * 收藏
     */
    public void collectCourse(String id) {
        addDisposable(HttpHelper.collectCourse(id), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort("收藏成功");
                // The view flips isCollect only here, after the server confirms.
                getView().collectCourseSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("收藏失败");
            }
        });
    }

    /**
     * 取消收藏
     */
    public void cancelCollectCourse(String id) {
        addDisposable(HttpHelper.cancelCollectCourse(id), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort("操作成功");
                // This mirrors collectCourse; success resets the view's collect flag to false.
                getView().cancelCollectCourseSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("操作失败");
            }
        });
    }
}
