/*
 * Loads one page of a topic's comments, 20 per request, and forwards either the records or the
 * error message to the attached view.
 */
package com.soltevio.wanzhongyixin.ui.topic;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.ArticleEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class TopicCommentPresenter extends BasePresenter<ITopicCommentView> {
    public void getData(String id, int page) {
        // The page size of 20 is fixed here; the fragment only chooses which page.
        addDisposable(HttpHelper.getTopicCommentList(id, page, 20), new BaseObserver<RecordsListEntity<ArticleEntity>>() {
            @Override
            public void onSuccess(RecordsListEntity<ArticleEntity> data) {
                // Only the records list inside the response reaches the view.
                getView().showList(data.getRecords());
            }

            @Override
            public void onError(String msg) {
                getView().showError(msg);
            }
        });
    }
}
