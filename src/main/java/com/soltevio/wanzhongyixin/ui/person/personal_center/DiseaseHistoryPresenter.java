/*
 * Loads a user's disease history over HTTP and routes the outcome to the view's success or error
 * callback; the observer is also given the view itself.
 */
package com.soltevio.wanzhongyixin.ui.person.personal_center;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.MyDiseaseEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.List;

public class DiseaseHistoryPresenter extends BasePresenter<DiseaseHistoryView> {
    public void getMyDiseaseList(String userId) {
        addDisposable(HttpHelper.getMyDiseaseList(userId), new BaseObserver<List<MyDiseaseEntity>>(getView()) {
            @Override
            public void onSuccess(List<MyDiseaseEntity> data) {
                getView().getDataSuccess(data);
            }

            @Override
            public void onError(String msg) {
                // Forwards the message; the screen shows its own fixed text and the error state.
                getView().getDataError(msg);
            }
        });
    }
}
