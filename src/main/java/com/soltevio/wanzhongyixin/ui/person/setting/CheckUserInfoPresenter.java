/*
 * Runs the identity checks and the code sending for the verification screen. Both checks go
 * through HttpHelper.login: one with phone and password, the other with phone, code and the
 * "smscode" type. A non-null result has its access and refresh tokens saved through SPDataManager
 * before the view is told to move on. Failed checks show a fixed toast instead of the server
 * message, while a failed code send passes the server message to the view.
 */
package com.soltevio.wanzhongyixin.ui.person.setting;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.AuthLoginEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class CheckUserInfoPresenter extends BasePresenter<ICheckUserInfoView> {
    public void checkPassword(String phone, String password) {
        addDisposable(HttpHelper.login(phone, password), new BaseObserver<AuthLoginEntity>(getView()) {
            @Override
            public void onSuccess(AuthLoginEntity data) {
                if (data != null) {
                    // The tokens are saved before checkSuccess, which opens the next screen and
                    // finishes this one, so they are stored before that screen starts.
                    SPDataManager.putToken(data.getAccess_token());
                    SPDataManager.putRefreshToken(data.getRefresh_token());
                    getView().checkSuccess();
                } else {
                    // A null body counts as a failed check; the view is not notified and the user
                    // stays on the screen.
                    ToastUtils.showShort("校验失败，请重试");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("校验失败");
            }
        });
    }

    public void sendCheckCode(String phoneNum) {
        addDisposable(HttpHelper.sendLoginCode(phoneNum), new BaseObserver<String>(getView()) {
            @Override
            public void onSuccess(String data) {
                // The response body is ignored; any successful response counts as sent.
                getView().sendCheckCodeSuccess();
            }

            @Override
            public void onError(String msg) {
                getView().sendCheckCodeFailed(msg);
            }
        });
    }

    public void checkCode(String phone, String code) {
        // This follows the same flow as checkPassword, differing only in the login call with the
        // code and "smscode".
        addDisposable(HttpHelper.login(phone, code, "smscode"), new BaseObserver<AuthLoginEntity>(getView()) {
            @Override
            public void onSuccess(AuthLoginEntity data) {
                if (data != null) {
                    SPDataManager.putToken(data.getAccess_token());
                    SPDataManager.putRefreshToken(data.getRefresh_token());
                    getView().checkSuccess();
                } else {
                    ToastUtils.showShort("校验失败，请重试");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("校验失败");
            }
        });
    }
}
