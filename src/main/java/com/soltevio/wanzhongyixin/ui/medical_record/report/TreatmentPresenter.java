/*
 * Fetches the treatment section of one report for a user and case, and passes the result or the
 * error message straight to ITreatmentView.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.report;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.MedicalReportTreatment;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class TreatmentPresenter extends BasePresenter<ITreatmentView> {
    public void getMedicalReportTreatment(String userId, String eventId) {
        addDisposable(HttpHelper.getMedicalReportTreatment(userId, eventId), new BaseObserver<MedicalReportTreatment>(getView()) {
            @Override
            public void onSuccess(MedicalReportTreatment data) {
                // A null payload is passed on unchanged; TreatmentFragment.showData turns it into
                // an error toast.
                getView().showData(data);
            }

            @Override
            public void onError(String msg) {
                getView().showError(msg);
            }
        });
    }
}
