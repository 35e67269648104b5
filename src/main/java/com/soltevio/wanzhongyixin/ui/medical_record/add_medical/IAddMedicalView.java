/*
 * Callbacks through which AddMedicalPresenter reports results back to the screen: loaded data,
 * submission and upload results, and which entries were removed. It also supplies the Context the
 * presenter uses for confirmation dialogs and for the content resolver.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.add_medical;

import android.content.Context;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.FileUploadEntity;
import com.soltevio.wanzhongyixin.entity.MedicalAddedEntity;
import com.soltevio.wanzhongyixin.entity.MedicalAdditionalEntity;
import com.soltevio.wanzhongyixin.entity.MedicalInfoEntity;
import com.soltevio.wanzhongyixin.entity.MedicalSymptomEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;

import java.util.List;

public interface IAddMedicalView extends IBaseView {
    void getDataError(String msg);

    void getDataSuccess(MedicalInfoEntity data);

    void updateMedicalOtherInfoSuccess(MedicalAddedEntity data);

    void deleteAdditionalSuccess(int position,SelectedLabel entity);

    void uploadImageSuccess(FileUploadEntity data);

    /**
     * Called once per batch upload. The flag is true only when every pending photo was uploaded or
     * none needed uploading.
     */
    void uploadImageComplete(boolean isSuccess);

    void refreshAdditional(List<MedicalAdditionalEntity> data);

    void refreshSymptoms(List<MedicalSymptomEntity> data);

    void deleteInformationSuccess(int pos);

    void deleteTreatMethodSuccess(int pos);

    void deleteAssessmentSuccess(int outPos, int pos);

    void deleteMedicalSuccess(String id);

    Context getContext();
}
