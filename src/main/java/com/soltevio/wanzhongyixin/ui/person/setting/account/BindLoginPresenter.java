/*
 * Sends the bind screen's server requests and reports the results through IBindLoginView. Most
 * requests are registered with addDisposable together with a BaseObserver whose onSuccess or
 * onError forwards to checkSuccess, bindSuccess or unbindSuccess, or shows a toast. Binding is two
 * calls in order: first ask whether the third-party id is already bound, then bind it to the
 * account from SPDataManager only if it is not. WeChat puts a token exchange in front of that
 * chain.
 */
package com.soltevio.wanzhongyixin.ui.person.setting.account;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.common.net.WXAuthObserver;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.WXAuthResult;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BindLoginPresenter extends BasePresenter<IBindLoginView> {

    /**
     * Looks up the current account's binding for one type. show decides whether the view is given
     * to BaseObserver, so the initial load passes null.
     */
    public void checkBindInfo(String phone, final String auth_type, boolean show) {
        addDisposable(
                HttpHelper.checkBindInfoWithType(phone, auth_type)
                , new BaseObserver<Integer>(show ? getView() : null) {
                    @Override
                    public void onSuccess(Integer data) {
                        BindLoginPresenter.this.getView().checkSuccess(auth_type, data);
                    }

                    @Override
                    public void onError(String msg) {
                        // A failure is reported as a null count, which the view shows as "请重试" so
                        // the user can tap to check again.
                        BindLoginPresenter.this.getView().checkSuccess(auth_type, null);
                    }
                }
        );
    }

    /**
     * 检查绑定信息
     */
    public void checkBindInfo(String auth_userId, String auth_code, final String auth_type) {
        // Keyed by the third-party user id, not the phone. A positive count means some account
        // already owns this id, so binding stops with a toast; a null or zero count goes on to
        // bindThirdInfo.
        addDisposable(
                HttpHelper.checkBindInfo(auth_userId, auth_type)
                , new BaseObserver<Integer>(getView()) {
                    @Override
                    public void onSuccess(Integer data) {
                        if (data != null && data > 0) {
                            String s = "";
                            if ("alipay".equals(auth_type)) {
                                s = "支付宝";
                            } else if ("wechat".equals(auth_type)) {
                                s = "微信";
                            }
                            // For example, auth_type "wechat" names 微信 in the message, while an
                            // unknown type leaves s empty.
                            ToastUtils.showShort("该" + s + "账号已经被其他万众医心账号绑定了");
                        } else {
                            //绑定
                            bindThirdInfo(auth_userId, auth_type, SPDataManager.getAccount());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShort("绑定失败，请重试");
                    }
                }
        );
    }

    /**
     * Second step of binding, reached only when the check found no owner. It calls bindSuccess so
     * the label flips without a new check.
     */
    private void bindThirdInfo(String auth_userId, final String auth_type, String phoneNumber) {
        addDisposable(
                HttpHelper.bindThirdInfo(auth_userId, auth_type, phoneNumber)
                , new BaseObserver<String>(getView()) {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showShort("绑定成功");
                        BindLoginPresenter.this.getView().bindSuccess(auth_type);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShort("绑定失败，请重试");
                    }
                }
        );
    }

    /**
     * Subscribes directly instead of going through addDisposable, running the request on io and
     * the callbacks on the main thread. The openid then enters the check-then-bind chain as the
     * user id.
     */
    public void getWxAccessToken(String code) {
        HttpHelper.getWxAccessToken(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WXAuthObserver() {
                    @Override
                    public void onSuccess(WXAuthResult data) {
                        //授权成功
                        checkBindInfo(data.getOpenid(), data.getAccess_token(), "wechat");
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShort("授权失败");
                    }
                });
    }

    /**
     * Removes one type's binding for the given phone. On success the view resets that label to
     * unbound; on failure only a toast shows and the label stays "已绑定".
     */
    public void deleteThirdInfo(final String auth_type, String phoneNumber) {
        addDisposable(
                HttpHelper.deleteThirdInfo(auth_type, phoneNumber)
                , new BaseObserver<String>(getView()) {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showShort("解绑成功");
                        BindLoginPresenter.this.getView().unbindSuccess(auth_type);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShort("解绑失败，请重试");
                    }
                }
        );
    }
}
