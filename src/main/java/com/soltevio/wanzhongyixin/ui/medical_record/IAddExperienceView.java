/*
 * View callback for a treatment-experience save that the server accepted.
 */
package com.soltevio.wanzhongyixin.ui.medical_record;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.MedicalAddedEntity;

public interface IAddExperienceView extends IBaseView {
    void updateMedicalOtherInfoSuccess(MedicalAddedEntity addedEntity);
}
