/*
 * Drives the login sequence: a password or third-party login stores the access and refresh tokens,
 * a token refresh follows, then the user account and the public profile are fetched, and the
 * followed-medical list finally decides where the view goes. Each step starts the next one from
 * its success callback, so the requests run strictly in order. The loading dialog shown at login
 * stays up until a final branch or an error hides it. Tokens, user id, profile fields and role are
 * written to SPDataManager as they arrive. WeChat sign-in enters through getWxAccessToken, which
 * checks that the WeChat account is bound before logging in with it.
 */
package com.soltevio.wanzhongyixin.ui.login;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.common.net.WXAuthObserver;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.AuthLoginEntity;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.FollowMedicalEntity;
import com.soltevio.wanzhongyixin.entity.UserInfo;
import com.soltevio.wanzhongyixin.entity.WXAuthResult;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LoginPresenter extends BasePresenter<ILoginView> {

    /**
     * Password login; unlike the three-argument overload, this path also stores the account and
     * password through putLoginInfo.
     */
    public void login(String account, String pwd) {
        getView().showLoadingDialog("加载中");
        addDisposable(HttpHelper.login(account, pwd), new BaseObserver<AuthLoginEntity>() {
            @Override
            public void onSuccess(AuthLoginEntity data) {
                // A null body counts as a failed login: the user gets a toast and the dialog is
                // hidden, since no later step will run.
                if (data != null) {
                    SPDataManager.putToken(data.getAccess_token());
                    SPDataManager.putRefreshToken(data.getRefresh_token());
                    SPDataManager.putLoginInfo(account, pwd);
                    // The dialog is left showing on purpose, because the refresh and the calls
                    // after it continue the same loading phase.
                    refreshToken();
                } else {
                    ToastUtils.showShort("登录出错");
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("登录失败：" + msg);
                getView().hideLoadingDialog();
            }
        });
    }

    // Loads the user whether or not the token refresh succeeds
    private void refreshToken() {
        addDisposable(HttpHelper.refreshToken(SPDataManager.getRefreshToken()), new BaseObserver<AuthLoginEntity>() {
            @Override
            public void onSuccess(AuthLoginEntity data) {
                // The refreshed pair replaces the tokens just stored by login.
                SPDataManager.putToken(data.getAccess_token());
                SPDataManager.putRefreshToken(data.getRefresh_token());
                getUser();
            }

            @Override
            public void onError(String msg) {
                getUser();
            }
        });
    }

    /**
     * Third-party login: checkBindInfo passes the third-party user id as account and the auth code
     * as pwd. No login info is stored on this path.
     */
    public void login(final String account, final String pwd, final String auth_type) {
        getView().showLoadingDialog("加载中");
        addDisposable(HttpHelper.login(account, pwd, auth_type), new BaseObserver<AuthLoginEntity>() {
            @Override
            public void onSuccess(AuthLoginEntity data) {
                if (data != null) {
                    SPDataManager.putToken(data.getAccess_token());
                    SPDataManager.putRefreshToken(data.getRefresh_token());
                    refreshToken();
                } else {
                    ToastUtils.showShort("登录出错");
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("登录失败：" + msg);
                getView().hideLoadingDialog();
            }
        });
    }


    /**
     * Reports the loginId to the view before the profile is loaded, then stores the user id and
     * passes that same id on to getUserInfo.
     */
    public void getUser() {
        addDisposable(HttpHelper.getUserInfo(), new BaseObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                getView().loginSuccess(data.getLoginId());
                SPDataManager.putUserID(data.getId());
                getUserInfo(data.getId());
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("获取用户信息失败");
                getView().hideLoadingDialog();
            }
        });
    }


    /**
     * Copies each usable profile field into SPDataManager and counts how many were present. A
     * missing field is simply not written here, so nothing is cleared.
     */
    private void getUserInfo(String id) {
        addDisposable(HttpHelper.getPublicUserInfo(id), new BaseObserver<BaseUserInfo>() {
            @Override
            public void onSuccess(BaseUserInfo data) {
                int infoCount = 0;
                if (CommonHelper.isNotEmpty(data.getNickName())) {
                    SPDataManager.putUserName(data.getNickName());
                    infoCount++;
                }

                // Only 0 and 1 are accepted as gender. Any other value, such as 2 or -1, is
                // neither stored nor counted.
                if (data.getGender() == 0 || data.getGender() == 1) {
                    SPDataManager.putSex(data.getGender());
                    infoCount++;
                }

                if (CommonHelper.isNotEmpty(data.getPortraitUrl())) {
                    SPDataManager.putHeaderIcon(data.getPortraitUrl());
                    infoCount++;
                }

                if (CommonHelper.isNotEmpty(data.getBirthday())) {
                    SPDataManager.putBirthday(data.getBirthday());
                    infoCount++;
                }

                if (CommonHelper.isNotEmpty(data.getSignture())) {
                    SPDataManager.putSignture(data.getSignture());
                    infoCount++;
                }

                // The profile counts as complete only when all five fields are set
                if (infoCount >= 5) {
                    SPDataManager.putCompleteInfo(true);
                } else {
                    // For example, a profile with nickname, portrait, birthday and signature but
                    // gender 2 reaches a count of only 4 and lands here.
                    SPDataManager.putCompleteInfo(false);
                }

                // A role of -1 stops the chain and sends the user to role selection. Any other
                // role is stored, and the chain continues to the followed list.
                if (data.getUserRole() != -1) {
                    SPDataManager.putUserRole(data.getUserRole());
                    getFollowMedicalList();
                } else {
                    getView().hideLoadingDialog();
                    getView().chooseUserRole();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("获取用户信息失败");
                getView().hideLoadingDialog();
            }
        });
    }

    /**
     * Last step of the login chain, so it hides the dialog before branching: a non-empty list
     * opens the main screen, while a null or empty one leads to choosing a medical institution.
     */
    public void getFollowMedicalList() {
        addDisposable(HttpHelper.getFollowMedicalList(), new BaseObserver<List<FollowMedicalEntity>>() {
            @Override
            public void onSuccess(List<FollowMedicalEntity> data) {
                getView().hideLoadingDialog();
                if (data != null && data.size() > 0) {
                    getView().gotoMain();
                } else {
                    getView().chooseMedical();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("获取用户信息失败");
                getView().hideLoadingDialog();
            }
        });


    }

    /**
     * Asks the server whether the third-party id is bound to an account. A count above 0 logs in
     * with auth_code as the password. Zero or null only shows a toast, and no dialog is involved.
     */
    public void checkBindInfo(final String auth_userId, final String auth_code, final String auth_type) {
        addDisposable(HttpHelper.checkBindInfo(auth_userId, auth_type), new BaseObserver<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                if (data != null && data > 0) {
                    login(auth_userId, auth_code, auth_type);
                } else {
                    ToastUtils.showShort("您还没有绑定账号");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("授权失败");
            }
        });
    }

    /**
     * Exchanges a WeChat authorization code for a WXAuthResult, running on the io scheduler with
     * callbacks on the main thread. This subscription is made directly, not through addDisposable.
     * The openid becomes the bound user id and the access token becomes the auth code, with type
     * "wechat".
     */
    public void getWxAccessToken(String code) {
        HttpHelper.getWxAccessToken(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WXAuthObserver() {
                    @Override
                    public void onSuccess(WXAuthResult data) {
                        checkBindInfo(data.getOpenid(), data.getAccess_token(), "wechat");
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShort("授权失败");
                    }
                });
    }
}
