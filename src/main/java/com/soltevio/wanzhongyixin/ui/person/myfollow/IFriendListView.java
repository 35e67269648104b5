/*
 * Callbacks that FriendListPresenter drives: paged FollowUserEntity results or errors flagged with
 * isRefresh, and per-row follow or unfollow success by adapter position.
 */
package com.soltevio.wanzhongyixin.ui.person.myfollow;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.FollowUserEntity;

import java.util.List;

public interface IFriendListView extends IBaseView {
    void getFollowSuccess(List<FollowUserEntity> list, boolean isRefresh);

    void getListError(String msg, boolean isRefresh);

    void followSuccess(int position);

    void cancelFollowSuccess(int position);
}
