/*
 * Sends the two requests of a phone change: a verification code for the new number, then the
 * number with its code as the update. Results go back to INewPhoneView.
 */
package com.soltevio.wanzhongyixin.ui.person.setting;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.RegisterEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class NewPhonePresenter extends BasePresenter<INewPhoneView> {

    public void sendCheckCode(String phoneNum) {
        addDisposable(HttpHelper.sendNewPhoneCode(phoneNum), new BaseObserver<String>(getView()) {
            @Override
            public void onSuccess(String data) {
                getView().sendCheckCodeSuccess();
            }

            @Override
            public void onError(String msg) {
                getView().sendCheckCodeFailed(msg);
            }
        });
    }

    public void commitNewPhone(String phoneNum, String code) {
        addDisposable(HttpHelper.modifyPhone(phoneNum, code), new BaseObserver<RegisterEntity>(getView()) {
            @Override
            public void onSuccess(RegisterEntity data) {
                ToastUtils.showShort("修改成功");
                // The new number becomes the stored account before modifySuccess finishes the
                // activity, so later screens read the updated value.
                SPDataManager.putAccount(phoneNum);
                getView().modifySuccess();
            }

            @Override
            public void onError(String msg) {
                // A failed update only shows a toast. The view is not notified, so the screen
                // stays open for another attempt.
                ToastUtils.showShort(msg);
            }
        });
    }
}
