/*
 * Callbacks for the symptom update screen: the user's medical records (success or failure
 * message), earlier symptoms, the symptom list, and a completed update.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.symptom;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.MedicalSymptomEntity;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;
import com.soltevio.wanzhongyixin.entity.SymptomData;

import java.util.List;

public interface IUpdateSymptomView extends IBaseView {
    void getMyRecordListSuccess(List<MyMedicalRecordEntity> list);
    void getMyRecordListFailed(String message);
    void showHistorySymptom(List<MedicalSymptomEntity> list);
    void getSymptomListSuccess(List<SymptomData> list);
    void updateSymptomDataSuccess();
}
