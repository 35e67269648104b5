/*
 * Callbacks a presenter uses to return the results of symptom deletion, search, recommendation and
 * adding to its screen; deletion reports a position, and batch adding reports nothing but success.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.symptom;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.MedicalSymptomEntity;
import com.soltevio.wanzhongyixin.entity.RecommendSymptomEntity;
import com.soltevio.wanzhongyixin.entity.SymptomEntity;

import java.util.List;

public interface IAddMedicalSymptomView extends IBaseView {
    void deleteSymptomSuccess(int position);

    void searchSymptomResult(List<SymptomEntity> data);

    void getRecommendSymptomSuccess(RecommendSymptomEntity data);

    void addSymptomSuccess(SymptomEntity data);

    void addSymptomListSuccess();

    void addSymptomToMedicalSuccess(MedicalSymptomEntity data);
}
