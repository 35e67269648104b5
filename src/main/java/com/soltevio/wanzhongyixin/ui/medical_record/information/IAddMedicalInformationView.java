/*
 * Callbacks for the medical-information screen: an upload outcome as a flag, the saved or loaded
 * record, a load error message and a deleted entry's id.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.information;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.MedicalInformationEntity;

public interface IAddMedicalInformationView extends IBaseView {
    void uploadImageComplete(boolean isSuccess);
    void saveInformationSuccess(MedicalInformationEntity information);
    void getInformationSuccess(MedicalInformationEntity information);
    void getInformationError(String message);
    void deleteInformationSuccess(String id);

}
