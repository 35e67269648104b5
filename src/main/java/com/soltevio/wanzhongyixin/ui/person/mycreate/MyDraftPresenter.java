/*
 * Sends the draft-list and delete-draft requests for IMyDraftView and turns their responses into
 * view callbacks. List pages are requested 20 at a time, and page 1 counts as a refresh.
 */
package com.soltevio.wanzhongyixin.ui.person.mycreate;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.ArticleEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class MyDraftPresenter extends BasePresenter<IMyDraftView> {
    public void loadArticleList(int page) {
        addDisposable(HttpHelper.getArticleList(page, 20), new BaseObserver<RecordsListEntity<ArticleEntity>>(getView()) {
            @Override
            public void onSuccess(RecordsListEntity<ArticleEntity> data) {
                // No body or a null records list is reported as a failure, so the view always gets
                // a list it can size.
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

    public void deleteArticle(int position, String articleId) {
        addDisposable(HttpHelper.deleteArticle(articleId), new BaseObserver<String>(getView()) {
            @Override
            public void onSuccess(String data) {
                // The row is removed only after the server confirms the delete. The position is
                // the one captured when the row was tapped.
                getView().delete(position);
            }

            @Override
            public void onError(String msg) {
                // A fixed message is shown here, and the server message is dropped. The view gets
                // no callback, so the row stays in place.
                ToastUtils.showShort("操作失败");
            }
        });
    }
}
