/*
 * Callbacks the symptom presenter drives: getCaseSuccess carries the chosen case id, and the other
 * two report how the data request ended.
 */
package com.soltevio.wanzhongyixin.ui.person.chart;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.ReportSymptomData;

import java.util.List;

public interface SymptomView extends IBaseView {

    void getSymptomDataSuccess(List<ReportSymptomData> list);

    void getSymptomDataError(String msg);

    void getCaseSuccess(String caseId);
}
