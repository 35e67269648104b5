/*
 * Fetches a topic's details and follows or unfollows the topic on behalf of ITopicView. Each
 * request is registered with addDisposable, and its result goes back through the view. Details
 * arrive through showData or showError, and the follow state through follow(true) or
 * follow(false).
 */
package com.soltevio.wanzhongyixin.ui.topic;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.TopicInfoEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class TopicPresenter extends BasePresenter<ITopicView> {
    public void getTopicInfo(String topicId) {
        // Unlike the follow and unfollow observers, this one is built with the current view passed
        // in.
        addDisposable(HttpHelper.getTopicInfo(topicId), new BaseObserver<TopicInfoEntity>(getView()) {
            @Override
            public void onSuccess(TopicInfoEntity data) {
                getView().showData(data);
            }

            @Override
            public void onError(String msg) {
                getView().showError(msg);
            }
        });
    }


    public void cancelFollowTopic(String topicId) {
        addDisposable(HttpHelper.cancelFollowTopic(topicId), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // A successful unfollow reports the topic as not followed, so the view can switch
                // its state.
                getView().follow(false);
            }

            @Override
            public void onError(String msg) {
                // Failures show a fixed toast, and the server message in msg is not shown.
                ToastUtils.showShort("操作失败");
            }
        });
    }

    public void followTopic(String topicId) {
        addDisposable(HttpHelper.followTopic(topicId), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // A successful follow reports the topic as followed.
                getView().follow(true);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("关注失败");
            }
        });
    }
}
