/*
 * Loads and changes the data behind the symptom detail screen by issuing network requests through
 * HttpHelper and reporting the results to the attached view. loadData starts two requests under
 * one loading dialog, and the shared count field tracks how many have finished, so the dialog
 * closes only after both. The delete, mark-not-updated and revert calls report success through the
 * same view callback and are told apart by a negative code. Most failures surface as a short
 * toast.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.symptom;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.ListEntity;
import com.soltevio.wanzhongyixin.entity.MethodFromSymptomEntity;
import com.soltevio.wanzhongyixin.entity.SymptomData;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class SymptomDetailPresenter extends BasePresenter<ISymptomDetailView> {

    /**
     * Counts requests finished since the last loadData. It is reset there and incremented by
     * requestOver on both success and failure.
     */
    private int count = 0;

    public void loadData(String patientSymptomId, int type, int day) {
        // The count is reset before the requests start, because requestOver closes the dialog only
        // when it reaches exactly 2.
        count = 0;
        getView().showLoadingDialog("加载中...");
        // Both requests pass false, so their observers are built with a null view. requestOver
        // closes the single dialog shown above.
        getMethodFromSymptom(patientSymptomId,false);
        getSymptomData(patientSymptomId, type, day,false);
    }

    public void getMethodFromSymptom(String patientSymptomId,boolean isDialog) {
        // With isDialog true, the observer receives the view. requestOver still counts this call,
        // so a standalone call after a load pushes count past 2 and does not hide any dialog.
        addDisposable(HttpHelper.getMethodFromSymptom(patientSymptomId), new BaseObserver<MethodFromSymptomEntity>(isDialog?getView():null) {
            @Override
            public void onSuccess(MethodFromSymptomEntity data) {
                requestOver();
                getView().getMethodSuccess(data);
            }

            @Override
            public void onError(String msg) {
                requestOver();
                ToastUtils.showShort(msg);
            }
        });
    }

    public void getSymptomData(String patientSymptomId, int type, int day,boolean isDialog) {
        // The type is sent one higher than given; for example, type 0 goes out as 1. The day and
        // the fixed 800 are passed through unchanged.
        addDisposable(HttpHelper.getSymptomData(patientSymptomId, type + 1, day, 800), new BaseObserver<List<SymptomData>>(isDialog?getView():null) {
            @Override
            public void onSuccess(List<SymptomData> data) {
                requestOver();
                getView().getSymptomDataSuccess(data);
            }

            @Override
            public void onError(String msg) {
                // A failure counts toward the pair just as a success does, so the dialog still
                // closes if this request fails. Unlike the other request, no toast is shown here.
                requestOver();
            }
        });
    }

    private void requestOver(){
        count++;
        // The check uses equality, not >=. After loadData, the two callbacks make count 1 and then
        // 2, hiding the dialog once; a third completion (3) does nothing.
        if(count==2){
            getView().hideLoadingDialog();
        }
    }

    public void deleteSymptom(String patientSymptomId) {
        addDisposable(HttpHelper.deleteSymptom(patientSymptomId), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // -1 marks a full delete. notUpdateSymptom and revertUpdateSymptom use -2 and -3
                // on this same callback, so the view can tell which action finished.
                getView().deleteSymptomSuccess(-1);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * position is not sent to the server; it is only handed back to the view on success.
     */
    public void deleteSymptomHistoryData(String patientSymptomId, final int position) {
        addDisposable(HttpHelper.deleteSymptomHistoryData(patientSymptomId), new BaseObserver<String>(getView(),"正在删除...") {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort("删除成功");
                getView().deleteSymptomDataSuccess(position);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void updateSymptomData(final SymptomData symptomData,final int position) {
        // The endpoint takes a list, so the single edited item is wrapped in a one-element list.
        // The original object and its position go back to the view on success.
        ListEntity<SymptomData> labelsEntity = new ListEntity<>();
        List<SymptomData> symptomDataList = new ArrayList<>();
        symptomDataList.add(symptomData);
        labelsEntity.setList(symptomDataList);
        addDisposable(HttpHelper.updateSymptomData(labelsEntity), new BaseObserver<String>(getView(),"正在提交...") {
            @Override
            public void onSuccess(String data) {
                getView().updateSymptomDataSuccess(symptomData,position);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void notUpdateSymptom(String patientSymptomId) {
        addDisposable(HttpHelper.notUpdateSymptom(patientSymptomId), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().deleteSymptomSuccess(-2);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void revertUpdateSymptom(String patientSymptomId) {
        addDisposable(HttpHelper.revertUpdateSymptom(patientSymptomId), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().deleteSymptomSuccess(-3);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
