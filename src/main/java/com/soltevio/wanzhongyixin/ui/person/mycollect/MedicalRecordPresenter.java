/*
 * Loads the current user's medical records for a list screen and hands each result to the attached
 * IMedicalListView. The collected-records request is paged, and a page number of 1 is reported as
 * a refresh so the view can replace its list rather than append. The personal-records request is a
 * single unpaged load, so it always reports a refresh.
 */
package com.soltevio.wanzhongyixin.ui.person.mycollect;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.List;

/**
 * 我的病历
 */
public class MedicalRecordPresenter extends BasePresenter<IMedicalListView> {

    /**
     * The user id is read from stored preferences at call time, so the request follows whichever
     * user is signed in when it is made.
     */
    public void getCollectMedicalList(int page) {
        addDisposable(HttpHelper.getCollectMedicalList(SPDataManager.getUserID(), page), new BaseObserver<RecordsListEntity<MyMedicalRecordEntity>>() {
            @Override
            public void onSuccess(RecordsListEntity<MyMedicalRecordEntity> data) {
                // A response with no body or no records list becomes an error, so the view never
                // receives a null list from this call.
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

    /**
     * Unlike the collected list, this takes the user id from the caller and reports every result
     * as a refresh.
     */
    public void getPersonalMedicalList(String userId) {
        addDisposable(HttpHelper.getMyMedicalRecordList(userId), new BaseObserver<List<MyMedicalRecordEntity>>() {
            @Override
            public void onSuccess(List<MyMedicalRecordEntity> data) {
                getView().getListSuccess(data, true);
            }

            @Override
            public void onError(String msg) {
                getView().getListError(msg, true);
            }
        });
    }
}
