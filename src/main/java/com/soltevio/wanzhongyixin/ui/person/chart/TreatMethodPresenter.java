/*
 * Presenter for the treatment-method chart, with the same two-step flow as the symptom presenter.
 * getMyMedicalRecord picks the first record's id and hands it to the view, which then calls
 * getPurposeData with its date range.
 */
package com.soltevio.wanzhongyixin.ui.person.chart;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;
import com.soltevio.wanzhongyixin.entity.ReportPurposeData;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.List;

public class TreatMethodPresenter extends BasePresenter<TreatMethodView> {

    //获取治疗方法改善数据

    public void getPurposeData(String startStr, String endStr, String caseId) {
        // Unlike the record request, this observer is built without the view argument; results and
        // messages go straight to the view.
        addDisposable(HttpHelper.getReportPurposeData(startStr, endStr, caseId), new BaseObserver<List<ReportPurposeData>>() {
            @Override
            public void onSuccess(List<ReportPurposeData> data) {
                getView().getPurposeDataSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getView().getPurposeDataError(msg);
            }
        });
    }

    //获取病例
    public void getMyMedicalRecord() {
        // As in SymptomPresenter: the first record's id goes on to the purpose request.
        addDisposable(HttpHelper.getMyMedicalRecordList(), new BaseObserver<List<MyMedicalRecordEntity>>(getView()) {
            @Override
            public void onSuccess(List<MyMedicalRecordEntity> data) {
                if (data != null && data.size() > 0) {
                    getView().getCaseSuccess(data.get(0).getId());
                } else {
                    // A missing record and a failed record request both end in the purpose error
                    // callback, so the fragment shows the same error panel for either step.
                    getView().getPurposeDataError("暂无病历");
                }
            }

            @Override
            public void onError(String msg) {
                // The request's own message is replaced by a fixed one here, unlike in
                // getPurposeData.
                getView().getPurposeDataError("获取数据出错");
            }
        });
    }

}
