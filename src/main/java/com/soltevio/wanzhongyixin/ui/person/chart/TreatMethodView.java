package com.soltevio.wanzhongyixin.ui.person.chart;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.ReportPurposeData;

import java.util.List;

public interface TreatMethodView extends IBaseView {

    /**
     * The list may be null and must be handled.
     */
    void getPurposeDataSuccess(List<ReportPurposeData> list);

    /**
     * Receives the request's error message unchanged, and the record errors from getMyMedicalRecord.
     */
    void getPurposeDataError(String msg);

    /**
     * Gets the id of the first record returned.
     */
    void getCaseSuccess(String caseId);

}
