/*
 * Fetches a user's medical-record list over HTTP and passes a successful result to the view; the
 * subscription is registered through addDisposable.
 */
package com.soltevio.wanzhongyixin.ui.person.mymedicalrecord;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.List;

public class MyMedicalRecordPresenter extends BasePresenter<IMyMedicalRecordView> {
    public void getMyMedicalRecordList(String userId) {
        addDisposable(HttpHelper.getMyMedicalRecordList(userId), new BaseObserver<List<MyMedicalRecordEntity>>() {
            @Override
            public void onSuccess(List<MyMedicalRecordEntity> data) {
                // Hands the list straight to the screen, which replaces its adapter data with it.
                getView().getMyRecordListSuccess(data);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }
}
