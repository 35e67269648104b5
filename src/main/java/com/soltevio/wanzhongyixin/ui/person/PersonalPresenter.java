/*
 * Fetches the user's public profile and counts through HttpHelper and hands each result to the
 * matching IPersonalView callback.
 */
package com.soltevio.wanzhongyixin.ui.person;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.UserCountEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class PersonalPresenter extends BasePresenter<IPersonalView> {
    public void getUserInfo(String userID) {
        // The request goes to addDisposable together with a BaseObserver built from the current
        // view; onSuccess forwards the data unchanged, and this onError adds no handling of its
        // own.
        addDisposable(HttpHelper.getPublicUserInfo(userID), new BaseObserver<BaseUserInfo>(getView()) {
            @Override
            public void onSuccess(BaseUserInfo data) {
                getView().getUserInfoSuccess(data);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void getUserCount(String userID) {
        // Same flow as getUserInfo, ending in getUserNumInfoSuccess with the counts.
        addDisposable(HttpHelper.getUserNumInfo(userID), new BaseObserver<UserCountEntity>(getView()) {
            @Override
            public void onSuccess(UserCountEntity data) {
                getView().getUserNumInfoSuccess(data);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

}
