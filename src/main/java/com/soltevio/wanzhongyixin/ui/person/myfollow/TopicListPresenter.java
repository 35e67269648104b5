/*
 * Fetches one page of 20 followed topics for a user and passes the records, or an error message,
 * to the attached ITopicListView.
 */
package com.soltevio.wanzhongyixin.ui.person.myfollow;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.FollowTopicEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class TopicListPresenter extends BasePresenter<ITopicListView> {
    public void getFollowTopicList(String userId, int page) {
        addDisposable(HttpHelper.getFollowTopicList(userId, page, 20), new BaseObserver<RecordsListEntity<FollowTopicEntity>>() {
            @Override
            public void onSuccess(RecordsListEntity<FollowTopicEntity> data) {
                // A null body is reported as an error, not as an empty list. page == 1 tells the
                // view whether to replace its list or append to it.
                if (data != null){
                    getView().getFollowSuccess(data.getRecords(),page == 1);
                }else {
                    getView().getListError("获取数据失败",page == 1);
                }
            }

            @Override
            public void onError(String msg) {
                getView().getListError(msg,page == 1);
            }
        });
    }
}
