/*
 * Runs the network calls behind registration and password changes and routes each result to an
 * IRegisterView. Each method passes a HttpHelper request to addDisposable, together with a
 * BaseObserver built from the current view. Both code-sending methods report through the same view
 * callbacks, and register, modifyPwd and findPwd all end in registerSuccess. Their errors are only
 * shown as toasts, so registerFailed is never called from here.
 */
package com.soltevio.wanzhongyixin.ui.register;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.RegisterEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class RegisterPresenter extends BasePresenter<IRegisterView> {

    public void sendCheckCode(String phoneNum) {

        addDisposable(HttpHelper.sendCode(phoneNum), new BaseObserver<String>(getView()) {
            @Override
            public void onSuccess(String data) {
                RegisterPresenter.this.getView().sendCheckCodeSuccess();
            }

            @Override
            public void onError(String msg) {
                RegisterPresenter.this.getView().sendCheckCodeFailed(msg);
            }
        });

    }

    /**
     * Same flow as sendCheckCode, but it requests the password-change code; the view gets the same
     * success and failure callbacks for both.
     */
    public void sendModifyPwdCode(String phoneNum) {

        addDisposable(HttpHelper.sendModifyPwdCode(phoneNum), new BaseObserver<String>(getView()) {
            @Override
            public void onSuccess(String data) {
                RegisterPresenter.this.getView().sendCheckCodeSuccess();
            }

            @Override
            public void onError(String msg) {
                RegisterPresenter.this.getView().sendCheckCodeFailed(msg);
            }
        });

    }

    public void register(String phone, String pwd, String code) {

        addDisposable(HttpHelper.register(phone, pwd, code), new BaseObserver<RegisterEntity>(getView()) {
            @Override
            public void onSuccess(RegisterEntity data) {
                // Toast reads "registration successful". The returned id and phone are stored in
                // SPDataManager before the view is told; a null body skips storage but still
                // counts as success.
                ToastUtils.showShort("注册成功");
                if (data != null) {
                    SPDataManager.putUserID(data.getId());
                    SPDataManager.putPhone(data.getPhoneNumber());
                }
                RegisterPresenter.this.getView().registerSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });

    }

    public void modifyPwd(String phone, String password, String pwdOld) {

        // On success it stores the phone and password passed in as login info, not fields from the
        // returned entity, and does so only when the body is non-null.
        addDisposable(HttpHelper.modifyPwd(phone, password, pwdOld), new BaseObserver<RegisterEntity>(getView()) {
            @Override
            public void onSuccess(RegisterEntity data) {
                ToastUtils.showShort("密码设置成功");
                if (data != null) {
                    SPDataManager.putLoginInfo(phone, password);
                }
                RegisterPresenter.this.getView().registerSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });

    }

    public void findPwd(String phone, String pwd, String code) {

        // Same storage and navigation as register, with the toast "password recovered, please log
        // in".
        addDisposable(HttpHelper.findPwd(phone, pwd, code), new BaseObserver<RegisterEntity>(getView()) {
            @Override
            public void onSuccess(RegisterEntity data) {
                ToastUtils.showShort("密码找回，请登录");
                if (data != null) {
                    SPDataManager.putUserID(data.getId());
                    SPDataManager.putPhone(data.getPhoneNumber());
                }
                RegisterPresenter.this.getView().registerSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });

    }

}
