/*
 * Drives the course detail screen's network actions: loading course details, following or
 * unfollowing a user, collecting or uncollecting a course, and creating a payment order. Each
 * method wraps an HttpHelper call in a BaseObserver registered through addDisposable, then
 * forwards the outcome to the ICourseDetailView. Follow, collect and order results also show a
 * short toast. The view is read through getView() inside each callback when the response arrives,
 * not when the request starts.
 */
package com.soltevio.wanzhongyixin.ui.course.detail;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.dialog.PayMethod;
import com.soltevio.wanzhongyixin.entity.CourseDetailEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.math.BigDecimal;

public class CourseDetailPresenter extends BasePresenter<ICourseDetailView> {


    public void getCourseDetailInfo(String id) {
        // Both success and failure go straight to the view with no toast here, so the view decides
        // how to present an error.
        addDisposable(HttpHelper.getCourseDetailInfo(id), new BaseObserver<CourseDetailEntity>(getView()) {
            @Override
            public void onSuccess(CourseDetailEntity data) {
                getView().getDataSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getView().getDataError(msg);
            }
        });
    }

    public void follow(String userId) {
        // Only the success path notifies the view; on failure the user sees a toast and no view
        // method is called.
        addDisposable(HttpHelper.followUser(userId), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort("关注成功");
                getView().followSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("关注失败");
            }
        });
    }

    public void cancelFollow(String userId) {
        addDisposable(HttpHelper.cancelFollow(userId), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort("操作成功");
                getView().cancelFollowSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("操作失败");
            }
        });
    }


    public void collectCourse(String courseId) {
        addDisposable(HttpHelper.collectCourse(courseId), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort("收藏成功");
                getView().collectCourseSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("收藏失败");
            }
        });
    }

    public void cancelCollectCourse(String courseId) {
        addDisposable(HttpHelper.cancelCollectCourse(courseId), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort("操作成功");
                getView().cancelCollectCourseSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("操作失败");
            }
        });
    }

    /**
     * Maps the chosen payment method to the server's pay type, WX to 1 and ZFB to 2; any other
     * method, including null, returns without sending a request.
     */
    public void createOrderBill(String id, BigDecimal amount, PayMethod method) {
        int payType = 0;
        if (method == PayMethod.WX) {
            payType = 1;
        } else if (method == PayMethod.ZFB) {
            payType = 2;
        } else {
            return;
        }
        int finalPayType = payType;
        // The captured method picks which view call receives the returned string, so for WX the
        // flow is payType 1 followed by wxPay(data).
        addDisposable(HttpHelper.createCourseBill(id, amount, finalPayType), new BaseObserver<String>(getView()) {
            @Override
            public void onSuccess(String data) {
                if (method == PayMethod.WX) {
                    getView().wxPay(data);
                } else if (method == PayMethod.ZFB) {
                    getView().alipay(data);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("订单失败，请重新");
            }
        });
    }
}
