/*
 * Callbacks that MethodAssessmentPresenter invokes after loading an assessment or a treat method
 * and after adding or deleting an assessment. Each callback receives the payload the server
 * returned.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.MethodAssessmentEntity;
import com.soltevio.wanzhongyixin.entity.TreatMethodEntity;

public interface IMethodAssessmentView extends IBaseView {
    void getMethodAssessmentSuccess(MethodAssessmentEntity data);
    void getTreatMethodSuccess(TreatMethodEntity data);
    void addAssessmentDataSuccess(String assessId);
    void deleteMethodAssessmentSuccess(String assessId);
}
