/*
 * Callbacks for a personal circle feed: paged list results or errors flagged as refresh or
 * load-more, a like added or removed by id, and a comment post that succeeds with the dynamic id
 * and new comment or fails with a message.
 */
package com.soltevio.wanzhongyixin.ui.person.personal_center;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.CommentEntity;
import com.soltevio.wanzhongyixin.entity.DynamicEntity;
import com.soltevio.wanzhongyixin.entity.ZanEntity;

import java.util.List;

public interface IPersonalCircleListView extends IBaseView {
    void getListError(String msg, boolean isRefresh);

    void getListSuccess(List<DynamicEntity> dynamics, boolean isRefresh);

    void zanSuccess(ZanEntity zanEntity);

    void deleteZanSuccess(String id);

    void commentSuccess(String dynamicId, CommentEntity commentEntity);

    void commentError(String message);
}
