/*
 * Fetches and submits symptom data for UpdateSymptomActivity through HttpHelper and reports the
 * results back through the view interface. loadData opens one loading dialog and starts the day's
 * symptom request and the history request together. Each response, success or error, passes
 * through requestOver, which closes the dialog when the second response arrives. Single reloads
 * pass showLoading true so their observer gets the view, while with false it gets null. The record
 * list and commit requests give their observer the view directly.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.symptom;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.ListEntity;
import com.soltevio.wanzhongyixin.entity.MedicalSymptomEntity;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;
import com.soltevio.wanzhongyixin.entity.SymptomData;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.List;

public class UpdateSymptomPresenter extends BasePresenter<IUpdateSymptomView> {

    /**
     * Finished responses since the last loadData. The shared dialog closes when this reaches 2.
     */
    private int count = 0;

    /**
     * Resets the counter before both requests start, so the two responses of this pair close the
     * dialog in either order.
     */
    public void loadData(String caseId, String date){
        count = 0;
        getView().showLoadingDialog("加载中...");
        getSymptomList(caseId, date, false);
        getHistorySymptom(caseId,false);
    }

    /**
     * With showLoading true the observer receives the view; with false it gets null, so loadData's
     * shared dialog covers the request instead. Either way the response runs requestOver, so
     * single reloads also count toward the counter.
     */
    public void getSymptomList(String caseId, String date, boolean showLoading){
        addDisposable(HttpHelper.getAllSymptomList(caseId, date),
                new BaseObserver<List<SymptomData>>(showLoading?getView():null) {
                    @Override
                    public void onSuccess(List<SymptomData> data) {
                        requestOver();
                        getView().getSymptomListSuccess(data);
                    }

                    @Override
                    public void onError(String msg) {
                        requestOver();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    public void getHistorySymptom(String id, boolean showLoading) {
        addDisposable(HttpHelper.getHistorySymptom(id),
                new BaseObserver<List<MedicalSymptomEntity>>(showLoading ? getView() : null) {
                    @Override
                    public void onSuccess(List<MedicalSymptomEntity> data) {
                        requestOver();
                        getView().showHistorySymptom(data);
                    }

                    @Override
                    public void onError(String msg) {
                        requestOver();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    private void requestOver(){
        count++;
        // Only the exact value 2 closes the dialog. An error response also calls this method.
        if(count == 2){
            getView().hideLoadingDialog();
        }
    }

    public void getMyMedicalRecord() {
        addDisposable(HttpHelper.getMyMedicalRecordList(),new BaseObserver<List<MyMedicalRecordEntity>>(getView()){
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

    /**
     * Wraps the rows in a ListEntity as the request body. On failure only a toast is shown, and
     * the screen stays open with its rows unchanged.
     */
    public void updateSymptomData(List<SymptomData> list){
        ListEntity<SymptomData> labelsEntity = new ListEntity<>();
        labelsEntity.setList(list);
        addDisposable(HttpHelper.updateSymptomData(labelsEntity),new BaseObserver<String>(getView(),"正在发布...") {
            @Override
            public void onSuccess(String data) {
                getView().updateSymptomDataSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("发布失败");
            }
        });
    }
}
