/*
 * Callbacks from ChooseTreatMethodPresenter; getDataSuccess carries back the left-hand row
 * position the details request was made for.
 */
package com.soltevio.wanzhongyixin.ui.medical_record;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.MedicalInfoEntity;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;

import java.util.List;

public interface IChooseTreatMethodView extends IBaseView {
    void getMyRecordListSuccess(List<MyMedicalRecordEntity> list);

    void getMyRecordListError(String message);

    void getDataError(String message);

    void getDataSuccess(int position, MedicalInfoEntity entity);
}
