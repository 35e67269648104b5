/*
 * Fetches the data ChooseTreatMethodActivity needs and forwards each outcome to its view: the
 * user's medical record list, and the details of one record identified by id.
 */
package com.soltevio.wanzhongyixin.ui.medical_record;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.MedicalInfoEntity;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.List;

public class ChooseTreatMethodPresenter extends BasePresenter<IChooseTreatMethodView> {
    public void getMedicalList() {
        addDisposable(HttpHelper.getMyMedicalRecordList(), new BaseObserver<List<MyMedicalRecordEntity>>(getView()) {
            @Override
            public void onSuccess(List<MyMedicalRecordEntity> list) {
                getView().getMyRecordListSuccess(list);
            }

            @Override
            public void onError(String msg) {
                getView().getMyRecordListError(msg);
            }
        });
    }

    /**
     * The observer captures position and hands it back unchanged, so the view knows which
     * left-hand row the details belong to.
     */
    public void getMedicalInfo(int position, String medicalId) {
        addDisposable(HttpHelper.getMedicalInfo(medicalId), new BaseObserver<MedicalInfoEntity>(getView()) {
            @Override
            public void onSuccess(MedicalInfoEntity entity) {
                // A successful call with a null body goes to the same error callback as a failed
                // request, with a fixed message.
                if (entity != null) {
                    getView().getDataSuccess(position, entity);
                } else {
                    getView().getDataError("获取数据失败");
                }
            }

            @Override
            public void onError(String msg) {
                getView().getDataError(msg);
            }
        });
    }
}
