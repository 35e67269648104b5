/*
 * Callbacks that HomePresenter uses to deliver home-screen results. Every request has a success
 * method and an error method that carries the error message.
 */
package com.soltevio.wanzhongyixin.ui.home;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CommentEntity;
import com.soltevio.wanzhongyixin.entity.DynamicEntity;
import com.soltevio.wanzhongyixin.entity.HomeReportRecommend;
import com.soltevio.wanzhongyixin.entity.ZanEntity;

import java.util.List;

public interface IHomeView extends IBaseView {
    /**
     * page echoes the value the presenter was called with. From HomePresenter, data is an empty
     * list rather than null when the response had no records.
     */
    void showFriendCircle(List<DynamicEntity> data,int page);

    void friendCircleError(String msg,int page);

    void zanSuccess(ZanEntity data);

    void zanError(String msg);

    void deleteZanSuccess(String id);

    void commentSuccess(String id, CommentEntity commentEntity);

    void commentError(String msg);

    void getDiseaseUserSuccess(List<BaseUserInfo> data);

    void getDiseaseUserError(String msg);

    void getReportSuccess(List<HomeReportRecommend> data);

    void getReportError(String msg);
}
