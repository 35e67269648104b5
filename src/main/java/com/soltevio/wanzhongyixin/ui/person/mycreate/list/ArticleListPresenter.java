/*
 * Loads pages of a user's articles, either those the user wrote or those the user collected, 20
 * per page. Both methods pass the result to IArticleListView in the same way. Page 1 is flagged as
 * a refresh, and a missing records list is reported as a failure.
 */
package com.soltevio.wanzhongyixin.ui.person.mycreate.list;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.ArticleEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class ArticleListPresenter extends BasePresenter<IArticleListView> {
    /**
     * These are the articles written by the given user, requested in pages of 20.
     */
    public void loadArticleList(String userId, int page) {
        addDisposable(HttpHelper.getArticleList(userId, page, 20), new BaseObserver<RecordsListEntity<ArticleEntity>>(getView()) {
            @Override
            public void onSuccess(RecordsListEntity<ArticleEntity> data) {
                // A null response or null records list becomes an error with the same refresh
                // flag, so the view's paging rollback still runs.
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

    /**
     * The flow is the same as loadArticleList, but it calls the collected-articles endpoint for
     * the same user and page size.
     */
    public void loadCollectArticleList(String userId, int page) {
        addDisposable(HttpHelper.getCollectArticleList(userId, page, 20), new BaseObserver<RecordsListEntity<ArticleEntity>>(getView()) {
            @Override
            public void onSuccess(RecordsListEntity<ArticleEntity> data) {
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
