/*
 * Fetches the time of the last phone change and answers the view through getSuccess in every case.
 * On success it passes the record's createDate. When the record is null or the request fails it
 * passes an empty string, which the view treats as allowing a change.
 */
package com.soltevio.wanzhongyixin.ui.person.setting;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.ModifyPhoneRecord;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class ModifyPhonePresenter extends BasePresenter<IModifyPhoneView> {
    public void getUpdateTime() {
        addDisposable(HttpHelper.getUpdatePhoneTime(), new BaseObserver<ModifyPhoneRecord>(getView()) {
            @Override
            public void onSuccess(ModifyPhoneRecord data) {
                getView().getSuccess(data != null ? data.getCreateDate() : "");
            }

            @Override
            public void onError(String msg) {
                getView().getSuccess("");
            }
        });
    }
}
