/*
 * Callbacks a follow-feed screen receives from FollowPresenter; each carries the requested page
 * number, so page 1 can be handled as a refresh.
 */
package com.soltevio.wanzhongyixin.ui.community;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.FollowDynamicEntity;

import java.util.List;

public interface IFollowView extends IBaseView {

    void getDynamicSuccess(List<FollowDynamicEntity> data, int page);

    void getDataError(String msg,int page);
}
