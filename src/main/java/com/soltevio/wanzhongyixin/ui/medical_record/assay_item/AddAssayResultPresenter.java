/*
 * Presenter for AddAssayResultActivity: each public method starts one HttpHelper request,
 * registers it with addDisposable, and passes the outcome to the matching IAddAssayResultView
 * callback through a BaseObserver bound to the view. getMyMedicalRecord and getAssayItems load
 * data, and the two add methods submit data with a "提交中..." loading text.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.assay_item;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.AssayResultEntity;
import com.soltevio.wanzhongyixin.entity.ListEntity;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.List;

public class AddAssayResultPresenter extends BasePresenter<IAddAssayResultView> {

    public void getMyMedicalRecord() {
        addDisposable(HttpHelper.getMyMedicalRecordList(), new BaseObserver<List<MyMedicalRecordEntity>>(getView()) {
            @Override
            public void onSuccess(List<MyMedicalRecordEntity> data) {
                getView().getMyRecordListSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getView().getMyRecordListFailed(msg);
            }
        });
    }

    public void getAssayItems() {
        addDisposable(HttpHelper.getAssayItems(), new BaseObserver<ListEntity<AssayResultEntity>>(getView()) {
            @Override
            public void onSuccess(ListEntity<AssayResultEntity> data) {
                // A null body or null list is reported through getItemsError with a fixed message,
                // the same path used for request errors.
                if (data != null && data.getList() != null) {
                    getView().getItemsSuccess(data.getList());
                } else {
                    getView().getItemsError("没有结果");
                }
            }

            @Override
            public void onError(String msg) {
                getView().getItemsError(msg);
            }
        });
    }

    public void addAssayItem(AssayResultEntity entity) {
        addDisposable(HttpHelper.addAssayItem(entity), new BaseObserver<AssayResultEntity>(getView(), "提交中...") {
            @Override
            public void onSuccess(AssayResultEntity data) {
                // The submitted name is copied onto the entity the server returns before the view
                // appends it as a row.
                data.setAssayName(entity.getAssayName());
                getView().addAssayItemSuccess(data);

            }

            @Override
            public void onError(String msg) {
                getView().addAssayItemFailed(msg);
            }
        });
    }

    public void addAssayResult(AssayResultEntity entity, int position) {

        // The server's String reply is ignored; the view gets back the locally built entity and
        // its row position so it can update that row.
        addDisposable(HttpHelper.addAssayResult(entity.getId(), entity), new BaseObserver<String>(getView(), "提交中...") {
            @Override
            public void onSuccess(String data) {
                getView().addAssayResultSuccess(entity, position);
            }

            @Override
            public void onError(String msg) {
                getView().addAssayResultFailed(msg);
            }
        });
    }


}
