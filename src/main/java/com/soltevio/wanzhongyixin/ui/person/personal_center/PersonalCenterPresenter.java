/*
 * Runs three network calls for the profile view (follow, cancel follow and fetch user info), each
 * registered through addDisposable with a BaseObserver that passes the result back to the view.
 * The two follow calls show their own success or failure toast and notify the view only on
 * success, so a failure leaves the view's follow state as it was. getUserInfo passes the caller's
 * finish flag through to getUserInfoError, so the view decides whether an error closes the page.
 */
package com.soltevio.wanzhongyixin.ui.person.personal_center;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class PersonalCenterPresenter extends BasePresenter<IPersonalCenterView> {

    public void follow(String userId) {
        addDisposable(HttpHelper.followUser(userId), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort("关注成功");
                getView().followSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("关注失败");
            }
        });
    }

    public void cancelFollow(String userId) {
        addDisposable(HttpHelper.cancelFollow(userId), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort("操作成功");
                getView().cancelFollowSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("操作失败");
            }
        });
    }

    /**
     * finish is captured by the observer and used only on error, where it is handed back
     * unchanged.
     */
    public void getUserInfo(String userId, boolean finish) {
        addDisposable(HttpHelper.getUserInfo(userId), new BaseObserver<BaseUserInfo>() {
            @Override
            public void onSuccess(BaseUserInfo data) {
                getView().getUserInfoSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getView().getUserInfoError(msg, finish);
            }
        });
    }
}
