/*
 * Callbacks for a topic page: the topic details, the follow state after a follow or unfollow
 * request, and error messages.
 */
package com.soltevio.wanzhongyixin.ui.topic;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.TopicInfoEntity;

public interface ITopicView extends IBaseView {
    /**
     * 展示
     * @param data
     */
    void showData(TopicInfoEntity data);


    /**
     * 关注
     * @param isFollow
     */
    void follow(boolean isFollow);


    void showError(String msg);
}
