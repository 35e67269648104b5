/*
 * Callbacks through which ChooseTopicPresenter delivers a topic list or an error message to its
 * view.
 */
package com.soltevio.wanzhongyixin.ui.topic;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.TopicEntity;

import java.util.List;

public interface IChooseTopicView extends IBaseView {
    void getListError(String msg);
    void getTopicListSuccess(List<TopicEntity> records);
}
