/*
 * Fetches one page of courses from one of three endpoints and reports the result to an
 * ICourseListView through the same two callbacks. Each method sets the isRefresh flag to page ==
 * 1, using the page it was called with. A null response, or a null record list where the response
 * wraps one, becomes an error with a fixed message, so the view never receives a null list.
 */
package com.soltevio.wanzhongyixin.ui.person.mycreate.list;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.CourseEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.List;

public class CreateCoursePresenter extends BasePresenter<ICourseListView> {

    public void getCreateCourseList(int page) {
        // The request and its observer are passed to addDisposable. The observer runs later and
        // reads the captured page argument to tell a refresh from a load more.
        addDisposable(HttpHelper.getCreateCourseList(page), new BaseObserver<RecordsListEntity<CourseEntity>>() {
            @Override
            public void onSuccess(RecordsListEntity<CourseEntity> data) {
                if (data != null && data.getRecords() != null) {
                    getView().getListSuccess(data.getRecords(), page == 1);
                } else {
                    getView().getListError("获取数据失败", page == 1);
                }
            }

            @Override
            public void onError(String msg) {
                getView().getListError(msg, page == 1);
            }
        });
    }

    public void getCollectCourseList(int page) {
        // This endpoint returns a plain list rather than a records wrapper, so only the list
        // itself is checked for null.
        addDisposable(HttpHelper.getCollectCourseList(page), new BaseObserver<List<CourseEntity>>() {
            @Override
            public void onSuccess(List<CourseEntity> data) {
                if (data != null) {
                    getView().getListSuccess(data, page == 1);
                } else {
                    getView().getListError("获取数据失败", page == 1);
                }
            }

            @Override
            public void onError(String msg) {
                getView().getListError(msg, page == 1);
            }
        });
    }


    public void getUserCourseList(String userId, int page) {
        // Handled the same way as the create-course list, except that the request path is built
        // from the given user id.
        addDisposable(HttpHelper.getUserCourseListPath(userId, page), new BaseObserver<RecordsListEntity<CourseEntity>>() {
            @Override
            public void onSuccess(RecordsListEntity<CourseEntity> data) {
                if (data != null&&data.getRecords()!=null) {
                    getView().getListSuccess(data.getRecords(), page == 1);
                } else {
                    getView().getListError("获取数据失败", page == 1);
                }
            }

            @Override
            public void onError(String msg) {
                getView().getListError(msg, page == 1);
            }
        });
    }
}
