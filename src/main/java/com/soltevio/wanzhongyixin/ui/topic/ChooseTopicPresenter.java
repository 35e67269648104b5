/*
 * Requests topics through HttpHelper and hands the results to the attached IChooseTopicView. Each
 * request is registered with addDisposable together with a BaseObserver. getTopicList forwards
 * only the records of the page, or the error message. The responses and errors of addTopic are not
 * passed to the view.
 */
package com.soltevio.wanzhongyixin.ui.topic;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.entity.TopicEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class ChooseTopicPresenter extends BasePresenter<IChooseTopicView> {
    public void getTopicList(int page) {
        addDisposable(HttpHelper.getTopicList(page), new BaseObserver<RecordsListEntity<TopicEntity>>() {
            @Override
            public void onSuccess(RecordsListEntity<TopicEntity> data) {
                // Only the records list is passed on, so paging details in RecordsListEntity are
                // dropped.
                getView().getTopicListSuccess(data.getRecords());
            }

            @Override
            public void onError(String msg) {
                getView().getListError(msg);
            }
        });
    }

    public void addTopic() {
        // All callbacks are empty, so the view gets no result from this request.
        addDisposable(HttpHelper.addTopic(), new BaseObserver() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onNext(Object data) {

            }
        });
    }
}
