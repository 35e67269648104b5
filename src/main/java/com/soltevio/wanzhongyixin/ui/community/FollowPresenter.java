/*
 * Fetches one page of the follow feed, 20 records per request. It reports the records, or the
 * error message, back to IFollowView together with the page that was asked for, so the view can
 * tell a refresh from a load-more.
 */
package com.soltevio.wanzhongyixin.ui.community;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.FollowDynamicEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class FollowPresenter extends BasePresenter<IFollowView> {

    public void getFollowDynamic(int page) {
        addDisposable(HttpHelper.getFollowDynamic(page, 20), new BaseObserver<RecordsListEntity<FollowDynamicEntity>>() {
            @Override
            public void onSuccess(RecordsListEntity<FollowDynamicEntity> dynamicEntity) {
                // page comes from the method argument, so each request reports the page it asked
                // for.
                getView().getDynamicSuccess(dynamicEntity.getRecords(),page);
            }

            @Override
            public void onError(String msg) {
                getView().getDataError(msg,page);
            }
        });
    }


}
