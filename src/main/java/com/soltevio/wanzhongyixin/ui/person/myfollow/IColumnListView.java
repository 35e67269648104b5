/*
 * Callbacks for a paged list of ColumnListEntity items; isRefresh marks a page-1 result that
 * replaces the list instead of appending to it.
 */
package com.soltevio.wanzhongyixin.ui.person.myfollow;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.ColumnListEntity;

import java.util.List;

public interface IColumnListView extends IBaseView {
    void getFollowSuccess(List<ColumnListEntity> list, boolean isRefresh);

    void getListError(String msg,boolean isRefresh);
}
