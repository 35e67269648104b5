/*
 * Fetches mood report data for a date range and user through HttpHelper and forwards the outcome
 * to the attached MoodView, either the list or an error message.
 */
package com.soltevio.wanzhongyixin.ui.person.chart;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.ReportMoonData;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.List;

public class MoodPresenter extends BasePresenter<MoodView> {
    public void getMoonData(String startStr, String endStr, String userId) {
        // The request is passed to addDisposable from BasePresenter, together with a BaseObserver
        // that splits the result into onSuccess and onError.
        addDisposable(HttpHelper.getReportMoonData(startStr, endStr, userId), new BaseObserver<List<ReportMoonData>>() {
            @Override
            public void onSuccess(List<ReportMoonData> reportMoonData) {
                getView().getMoonDataSuccess(reportMoonData);
            }

            @Override
            public void onError(String error) {
                getView().getMoonDataError(error);
            }
        });
    }
}
