/*
 * Presenter for the symptom chart. It first asks for the user's medical records and reports the
 * first record's id to the view. When then called with that id and a date range, it fetches
 * symptom data and forwards the list or the error message to the view. Both requests are
 * registered through addDisposable.
 */
package com.soltevio.wanzhongyixin.ui.person.chart;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;
import com.soltevio.wanzhongyixin.entity.ReportSymptomData;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.List;

public class SymptomPresenter extends BasePresenter<SymptomView> {

    //获取症状改善数据

    public void getSymptomData(String startStr, String endStr, String caseId) {
        // Success passes the list through unchanged, null included; an error passes the request's
        // own message.
        addDisposable(HttpHelper.getReportSymptomData(startStr, endStr, caseId), new BaseObserver<List<ReportSymptomData>>() {
            @Override
            public void onSuccess(List<ReportSymptomData> data) {
                getView().getSymptomDataSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getView().getSymptomDataError(msg);
            }
        });
    }

    //获取病例
    public void getMyMedicalRecord(){
        addDisposable(HttpHelper.getMyMedicalRecordList(), new BaseObserver<List<MyMedicalRecordEntity>>(getView()) {
            @Override
            public void onSuccess(List<MyMedicalRecordEntity> data) {
                // A null or empty list goes to the symptom error callback instead of
                // getCaseSuccess, so the data request never starts.
                if(data!=null&&data.size()>0){
                    getView().getCaseSuccess(data.get(0).getId());
                }else{
                    getView().getSymptomDataError("暂无病历");
                }
            }

            @Override
            public void onError(String msg) {
                getView().getSymptomDataError("获取数据出错");
            }
        });
    }


}
