/*
 * View contract for the medical detail screen. The presenter reports a load failure through
 * showError, or hands over the user info, the case info and three related lists in one showData
 * call.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.report;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.AllergyEntity;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.FamilyHistoryDiseaseEntity;
import com.soltevio.wanzhongyixin.entity.MedicalInfoEntity;
import com.soltevio.wanzhongyixin.entity.MyDiseaseEntity;

import java.util.List;

public interface IMedicalDetailView extends IBaseView {

    void showError(String error);

    /**
     * Any argument may be null. MedicalDetailFragment puts in placeholder text wherever a part is
     * missing or empty.
     */
    void showData( BaseUserInfo userInfo,MedicalInfoEntity medicalInfoDetailEntity, List<AllergyEntity> allergyEntityList,
                   List<MyDiseaseEntity> myDiseaseEntityList, List<FamilyHistoryDiseaseEntity> familyHistoryList);
}
