/*
 * Fetches the latest version record and hands it, together with the caller's auto flag, to the
 * view. When auto is true the check was made silently on screen open, so failure toasts appear
 * only for checks the user started.
 */
package com.soltevio.wanzhongyixin.ui.person.setting;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.VersionModel;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class AboutUsPresenter extends BasePresenter<IAboutUsView> {
    public void getNewVersion(boolean auto){
        addDisposable(HttpHelper.getNewVersion(), new BaseObserver<VersionModel>() {
            @Override
            public void onSuccess(VersionModel data) {
                // The data is passed on as received; newVersion itself checks for null and for a
                // missing version number.
                getView().newVersion(data,auto);
            }

            @Override
            public void onError(String msg) {
                if (!auto) {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }
}
