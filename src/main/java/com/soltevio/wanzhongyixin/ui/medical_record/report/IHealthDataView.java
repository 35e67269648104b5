/*
 * Callbacks that HealthDataPresenter uses to deliver the four report lists, or an error message
 * for each, one success and one error method per fetch. Loading-dialog control comes from
 * IBaseView.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.report;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.ReportAssayData;
import com.soltevio.wanzhongyixin.entity.ReportMoonData;
import com.soltevio.wanzhongyixin.entity.ReportPurposeData;
import com.soltevio.wanzhongyixin.entity.ReportSymptomData;

import java.util.List;

public interface IHealthDataView extends IBaseView {

    void getMoonDataSuccess(List<ReportMoonData> result);

    void getMoonDataError(String msg);

    void getPurposeDataSuccess(List<ReportPurposeData> result);

    void getPurposeDataError(String msg);

    void getSymptomDataSuccess(List<ReportSymptomData> result);

    void getSymptomDataError(String msg);

    void getAssayItemDataSuccess(List<ReportAssayData> result);

    void getAssayItemDataError(String msg);


}
