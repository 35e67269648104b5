/*
 * Loads four report data sets for one date range and passes each result or error on to the view.
 * getHealthData starts all four fetches together under one loading dialog. count and totalRequest
 * are shared by all callbacks so that handleEnd closes the dialog once every fetch has answered.
 * Each fetch method can also be called alone, and then the observer is given the view instead of
 * null. Every success or error callback calls handleEnd, so a failed fetch still counts toward
 * closing the dialog.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.report;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.ReportAssayData;
import com.soltevio.wanzhongyixin.entity.ReportMoonData;
import com.soltevio.wanzhongyixin.entity.ReportPurposeData;
import com.soltevio.wanzhongyixin.entity.ReportSymptomData;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.List;

public class HealthDataPresenter extends BasePresenter<IHealthDataView> {

    /**
     * Number of fetches still waiting for an answer in a combined load. getHealthData resets it to
     * 4, one for each fetch it starts, and handleEnd counts it down.
     */
    private int count = 4;//总请求数
    /**
     * True while a combined load is running. It makes each new observer get null instead of the
     * view, and it lets handleEnd hide the dialog.
     */
    private boolean totalRequest = false;


    public void getHealthData(String startStr, String endStr, String userId, String caseId) {
        // Both fields must be set before the four calls below, because each call reads
        // totalRequest when it builds its observer.
        count = 4;
        totalRequest = true;
        // One dialog covers all four requests, so the observers get no view of their own in this
        // mode.
        getView().showLoadingDialog("数据加载中");
        getMoonData(startStr, endStr, userId);
        getPurposeData(startStr, endStr, caseId);
        getSymptomData(startStr, endStr, caseId);
        getAssayItemData(startStr, endStr, userId);
    }

    public void getAssayItemData(String startStr, String endStr, String userId) {
        // During a combined load the observer gets null, since the dialog belongs to
        // getHealthData. A single call passes the view to BaseObserver instead.
        addDisposable(HttpHelper.getReportAssayItemData(startStr, endStr, userId), new BaseObserver<List<ReportAssayData>>(totalRequest ? null : getView()) {
            @Override
            public void onSuccess(List<ReportAssayData> result) {
                getView().getAssayItemDataSuccess(result);
                // Called on success and on error alike, so the countdown finishes even if some
                // requests fail.
                handleEnd();
            }

            @Override
            public void onError(String msg) {
                getView().getAssayItemDataError(msg);
                handleEnd();
            }
        });
    }

    public void getSymptomData(String startStr, String endStr, String caseId) {
        addDisposable(HttpHelper.getReportSymptomData(startStr, endStr, caseId), new BaseObserver<List<ReportSymptomData>>(totalRequest ? null : getView()) {
            @Override
            public void onSuccess(List<ReportSymptomData> result) {
                getView().getSymptomDataSuccess(result);
                handleEnd();
            }

            @Override
            public void onError(String msg) {
                getView().getSymptomDataError(msg);
                handleEnd();
            }
        });
    }

    public void getPurposeData(String startStr, String endStr, String caseId) {
        addDisposable(HttpHelper.getReportPurposeData(startStr, endStr, caseId), new BaseObserver<List<ReportPurposeData>>(totalRequest ? null : getView()) {
            @Override
            public void onSuccess(List<ReportPurposeData> result) {
                getView().getPurposeDataSuccess(result);
                handleEnd();
            }

            @Override
            public void onError(String msg) {
                getView().getPurposeDataError(msg);
                handleEnd();

            }
        });
    }

    public void getMoonData(String startStr, String endStr, String userId) {
        addDisposable(HttpHelper.getReportMoonData(startStr, endStr, userId), new BaseObserver<List<ReportMoonData>>(totalRequest ? null : getView()) {
            @Override
            public void onSuccess(List<ReportMoonData> result) {
                getView().getMoonDataSuccess(result);
                handleEnd();
            }

            @Override
            public void onError(String msg) {
                getView().getMoonDataError(msg);
                handleEnd();
            }
        });
    }

    /**
     * Counts one finished fetch. Example: after getHealthData, count goes 4→3→2→1→0, and only at 0
     * with totalRequest set is the dialog hidden and the flag cleared. Single calls made while
     * totalRequest is false never hide the dialog here.
     */
    private void handleEnd()
    {
        count--;
        if (count == 0 && totalRequest) {
            getView().hideLoadingDialog();
            totalRequest = false;
        }
    }
}
