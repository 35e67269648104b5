/*
 * Callbacks that TopicListPresenter drives with paged FollowTopicEntity results or error messages;
 * isRefresh is true for page 1.
 */
package com.soltevio.wanzhongyixin.ui.person.myfollow;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.FollowTopicEntity;

import java.util.List;

public interface ITopicListView extends IBaseView {
    void getFollowSuccess(List<FollowTopicEntity> list,boolean isRefresh);

    void getListError(String msg,boolean isRefresh);
}
