/*
 * Fetches the two course lists used by the my-course tabs and hands them to an ICourseView.
 * Learning records are tagged before delivery, while purchased courses get an empty list in place
 * of null. Errors go straight to the view.
 */
package com.soltevio.wanzhongyixin.ui.course.mycourse;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.CourseEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class CoursePresenter extends BasePresenter<ICourseView> {


    public void getRecentLearnRecord() {
        addDisposable(HttpHelper.getRecentLearnRecord(), new BaseObserver<List<CourseEntity>>(getView()) {
            @Override
            public void onSuccess(List<CourseEntity> data) {
                // Every returned record gets local type 1; purchased courses from getBoughtCourses
                // are left untagged.
                if(data != null && data.size() > 0){
                    for (CourseEntity entity : data) {
                        entity.setLocalType(1);
                    }
                }
                // A null list is passed on as null here, unlike in getBoughtCourses.
                getView().getDataSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getView().getDataError(msg);
            }
        });
    }

    public void getBoughtCourses() {
        addDisposable(HttpHelper.getBoughtCourses(), new BaseObserver<List<CourseEntity>>(getView()) {
            @Override
            public void onSuccess(List<CourseEntity> data) {
                // A null response becomes an empty list, so the view always receives a non-null
                // list from this request.
                if(data == null){
                    data = new ArrayList<>();
                }
                getView().getDataSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getView().getDataError(msg);
            }
        });
    }

}
