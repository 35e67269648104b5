package com.soltevio.wanzhongyixin.ui.person.personal_center;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.FollowDynamicEntity;

import java.util.List;

/**
 * 功能描述：个人朋友圈列表页V层接口，用来在加载完数据之后将结果返回
 */

public interface IPersonalDynamicListView extends IBaseView {
    /*
    获取个人动态列表
     */
    void getListError(String msg, boolean isRefresh);

    /*
    获取个人动态列表
     */
    void getListSuccess(List<FollowDynamicEntity> dynamics, boolean isRefresh);
}
