/*
 * Loads the study tab in two chained steps: recent learning records first, then recommended
 * courses for the requested page, with both combined for page 1. The recentRecord field carries
 * the first result into the second call. It is null only between the start of a refresh and the
 * recent-record response, and afterwards is always a list, empty on failure. Learning records can
 * also be cleared on request.
 */
package com.soltevio.wanzhongyixin.ui.community;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.CourseEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class StudyPresenter extends BasePresenter<IStudyView> {

    private List<CourseEntity> recentRecord;

    public void getRecentLearnRecord(int page) {
        // Reset so that a list from an earlier refresh is not combined with this refresh's
        // recommendations.
        recentRecord = null;
        addDisposable(HttpHelper.getRecentLearnRecord(), new BaseObserver<List<CourseEntity>>() {
            @Override
            public void onSuccess(List<CourseEntity> data) {
                if(data == null){
                    data = new ArrayList<>();
                }
                recentRecord = data;
                getRecommendCourse(page);
            }

            @Override
            public void onError(String msg) {
                // A failed recent-record request is not an error on its own. It becomes an empty
                // section, and the recommendations are still fetched.
                recentRecord = new ArrayList<>();
                getRecommendCourse(page);
            }
        });

    }

    public void getRecommendCourse(final int page) {
        addDisposable(HttpHelper.getRecommendCourse(page), new BaseObserver<RecordsListEntity<CourseEntity>>() {
            @Override
            public void onSuccess(RecordsListEntity<CourseEntity> data) {
                // Always a non-null list, so the view can test its size without null checks.
                List<CourseEntity> courseEntities = new ArrayList<>();
                if (data != null && data.getRecords() != null) {
                    courseEntities.addAll(data.getRecords());
                }
                // Only page 1 carries the recent records; later pages are appended by the view.
                if (page > 1) {
                    getView().getDataCourseSuccess(courseEntities);
                } else {
                    getView().getDataSuccess(recentRecord, courseEntities);
                }
            }

            @Override
            public void onError(String msg) {
                // If page 1 fails, any recent records are still shown, with an empty
                // recommendation list. Only when there are no recent records to show is it reported
                // as an error.
                if (page == 1) {
                    if (recentRecord == null || recentRecord.isEmpty()) {
                        getView().getDataError();
                    } else {
                        getView().getDataSuccess(recentRecord, new ArrayList<CourseEntity>());
                    }
                } else {
                    getView().getDataError();
                }
            }
        });

    }

    public void cleanLearnRecord() {
        addDisposable(HttpHelper.cleanLearnRecord(), new BaseObserver<String>(getView()) {
            @Override
            public void onSuccess(String data) {
                // The view refreshes on success, while a failure only shows the message as a
                // toast.
                getView().cleanSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
