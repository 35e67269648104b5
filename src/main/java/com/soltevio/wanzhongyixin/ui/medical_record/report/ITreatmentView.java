/*
 * Contract for a treatment screen that shows one MedicalReportTreatment or an error.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.report;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.MedicalReportTreatment;

public interface ITreatmentView extends IBaseView {

    void showError(String error);

    void showData(MedicalReportTreatment entity);
}
