/*
 * Runs the two network steps of a withdrawal in order. getCollectionAccountList fetches the user's
 * bound accounts, picks the first of type "2", and passes its id into applyCashOut. applyCashOut
 * submits the request and tells the view when the reply is non-null. Errors from either call are
 * only shown as a toast.
 */
package com.soltevio.wanzhongyixin.ui.person.cashout;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.CollectionAccount;
import com.soltevio.wanzhongyixin.entity.CollectionData;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.math.BigDecimal;
import java.util.List;

public class CashOutPresenter extends BasePresenter<ICashOutView> {

    public void applyCashOut(String bankAccountId, BigDecimal balance, int bankType) {
        // The only shown caller passes bankType 2, the same type that the account filter below
        // selects.
        addDisposable(HttpHelper.applyCashOut(bankAccountId, balance, bankType), new BaseObserver<CollectionData>(getView()) {
            @Override
            public void onSuccess(CollectionData data) {
                // A successful call with null data ends silently, with no toast and no view
                // callback.
                if (data != null) {
                    getView().applyCashOutSuccess();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void getCollectionAccountList(BigDecimal money) {
        addDisposable(HttpHelper.getCollectionAccountList(), new BaseObserver<List<CollectionAccount>>(){
            @Override
            public void onSuccess(List<CollectionAccount> data) {
                String zfbAccount = "";
                // Type "2" is the Alipay collection account
                if(data != null && data.size() > 0){
                    for(CollectionAccount account : data){
                        if(account.getType().equals("2")){
                            zfbAccount = account.getId();
                            break;
                        }
                    }
                }
                // An empty id means no type "2" account was found, which includes the case where
                // the list is null or empty.
                if(CommonHelper.isNotEmpty(zfbAccount)){
                    applyCashOut(zfbAccount, money, 2);
                }else{
                    ToastUtils.showShort("你还没有绑定支付宝收款账号，请先绑定");
                }

            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
