/*
 * Loads one page of a user's dynamic posts for PersonalDynamicFragment and reports it through
 * IPersonalDynamicListView. It passes page == 1 as the refresh flag, so page 1 replaces the list
 * and later pages append.
 */
package com.soltevio.wanzhongyixin.ui.person.personal_center;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.FollowDynamicEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class PersonalDynamicPresenter extends BasePresenter<IPersonalDynamicListView> {
    public void getPersonalDynamicList(String userId, int page) {
        addDisposable(HttpHelper.getPersonalDynamicList(userId, page), new BaseObserver<RecordsListEntity<FollowDynamicEntity>>() {
            @Override
            public void onSuccess(RecordsListEntity<FollowDynamicEntity> data) {
                // A null body or records list is sent to the view as an error with a fixed message
                // rather than as an empty page.
                if (data != null && data.getRecords() != null) {
                    getView().getListSuccess(data.getRecords(), page == 1);
                } else {
                    getView().getListError("获取数据失败", page == 1);
                }
            }

            @Override
            public void onError(String msg) {
                getView().getListError(msg, page == 1);
            }
        });
    }
}
