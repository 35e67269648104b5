/*
 * Sends extra details for one medical record to the server and routes the reply. A returned
 * MedicalAddedEntity goes to the view's success callback. A failure only shows its message as a
 * toast, so the view gets no error callback and stays as it was.
 */
package com.soltevio.wanzhongyixin.ui.medical_record;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.MedicalAddedEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.HashMap;

public class AddExperiencePresenter extends BasePresenter<IAddExperienceView> {
    public void addMedicalOtherInfo(String medicalId, HashMap<String, Object> params) {
        addDisposable(HttpHelper.addMedicalOtherInfo(medicalId, params),
                new BaseObserver<MedicalAddedEntity>(getView(), "提交中...") {
                    @Override
                    public void onSuccess(MedicalAddedEntity entity) {
                        getView().updateMedicalOtherInfoSuccess(entity);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }
}
