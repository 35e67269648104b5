/*
 * Loads the user's followed medical entries and deletes one by id through HttpHelper. Each request
 * is registered with addDisposable, and results go to the attached IChooseMedicalView. Failures in
 * both calls only show a short toast and are not passed to the view.
 */
package com.soltevio.wanzhongyixin.ui.identity;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.FollowMedicalEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.List;

public class ChooseMedicalPresenter extends BasePresenter<IChooseMedicalView>{


    public void getFollowMedicalList() {
        // The list observer is built with the view, while the delete observer below is built
        // without one.
        addDisposable(HttpHelper.getFollowMedicalList(), new BaseObserver<List<FollowMedicalEntity>>(getView()) {
            @Override
            public void onSuccess(List<FollowMedicalEntity> data) {
                getView().getFollowMedicalListSuccess(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * The position is not sent to the server. It is carried into the callback so the view knows
     * which row the successful delete belongs to.
     */
    public void deleteFollowMedical(String id, int position) {
        addDisposable(HttpHelper.deleteFollowMedical(id), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().deleteFollowMedicalSuccess(position);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
