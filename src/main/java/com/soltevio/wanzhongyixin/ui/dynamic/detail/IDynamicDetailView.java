/*
 * Callbacks through which the presenter hands the screen the results of loading a post and of
 * comment, like and unlike requests. Each has a success and an error callback, except unlike,
 * which has only a success callback.
 */
package com.soltevio.wanzhongyixin.ui.dynamic.detail;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.CommentEntity;
import com.soltevio.wanzhongyixin.entity.FollowDynamicEntity;
import com.soltevio.wanzhongyixin.entity.ZanEntity;

public interface IDynamicDetailView extends IBaseView {

    void commentSuccess(String id, CommentEntity data);

    void commentError(String msg);

    void zanSuccess(ZanEntity data);

    void zanError(String msg);


    void getDataSuccess(FollowDynamicEntity data);

    void getDataError(String msg);

    void cancelZanSuccess();
}
