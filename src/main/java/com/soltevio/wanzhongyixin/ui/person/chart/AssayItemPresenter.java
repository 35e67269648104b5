/*
 * Fetches assay data for a date range and a user and hands the result to AssayItemView: the list
 * on success, the message on failure.
 */
package com.soltevio.wanzhongyixin.ui.person.chart;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.ReportAssayData;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.List;

public class AssayItemPresenter extends BasePresenter<AssayItemView> {

    public void getAssayItemData(String startStr, String endStr, String userId) {
        addDisposable(HttpHelper.getReportAssayItemData(startStr, endStr, userId), new BaseObserver<List<ReportAssayData>>() {
            @Override
            public void onSuccess(List<ReportAssayData> data) {
                // The list is passed on unchecked; the fragment turns null into an empty list.
                getView().getAssayItemDataSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getView().getAssayItemDataError(msg);
            }
        });
    }
}
