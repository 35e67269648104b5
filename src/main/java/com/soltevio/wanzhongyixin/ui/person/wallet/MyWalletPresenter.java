/*
 * Turns wallet requests into view callbacks. Each method subscribes one HttpHelper call through
 * addDisposable and forwards the outcome to the matching view method.
 */
package com.soltevio.wanzhongyixin.ui.person.wallet;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.BillEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.entity.WalletEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

/**
 * @描述 钱包Presenter：钱包信息、账单、分红比例
 */
public class MyWalletPresenter extends BasePresenter<IMyWalletView> {

    public void getWalletInfo() {
        addDisposable(HttpHelper.getWalletInfo(), new BaseObserver<WalletEntity>(getView()) {
            @Override
            public void onSuccess(WalletEntity data) {
                getView().getWalletSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getView().getWalletError(msg);
            }
        });
    }

    public void getBillList(int page) {
        // Unlike the other two requests, this observer is built without the view or a message.
        addDisposable(HttpHelper.getBillList(page), new BaseObserver<RecordsListEntity<BillEntity>>() {
            @Override
            public void onSuccess(RecordsListEntity<BillEntity> data) {
                // Unwraps the records from the page wrapper. A null body becomes a null list
                // instead of an error.
                getView().getBillListSuccess(data == null ? null : data.getRecords());
            }

            @Override
            public void onError(String msg) {
                getView().getBillListError(msg);
            }
        });
    }

    /**
     * percent is sent as given, with no range check here.
     */
    public void updatePercent(int percent) {
        addDisposable(HttpHelper.updatePercent(percent), new BaseObserver<String>(getView(), "提交中...") {
            @Override
            public void onSuccess(String data) {
                getView().getUpdateSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getView().getUpdateError(msg);
            }
        });
    }
}
