/*
 * Requests one page of column records, 20 per page, for the given user and reports the result to
 * IColumnListView. The result counts as a refresh when page is 1.
 */
package com.soltevio.wanzhongyixin.ui.person.myfollow;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.ColumnListEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class ColumnListPresenter extends BasePresenter<IColumnListView> {

    public void getFollowColumnList(String userId, int page) {
        addDisposable(HttpHelper.getFollowColumnList(userId, page, 20), new BaseObserver<RecordsListEntity<ColumnListEntity>>() {
            @Override
            public void onSuccess(RecordsListEntity<ColumnListEntity> data) {
                if (null != data) {
                    // Only the wrapper is checked here. A null records list is passed on, and
                    // ColumnListFragment treats it as an empty page.
                    getView().getFollowSuccess(data.getRecords(), page == 1);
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
