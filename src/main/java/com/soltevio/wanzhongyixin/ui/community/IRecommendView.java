/*
 * Callbacks for the recommend screen: paged recommendation results and errors tagged with their
 * page, plus separate success and error callbacks for the column list.
 */
package com.soltevio.wanzhongyixin.ui.community;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.ColumnListEntity;
import com.soltevio.wanzhongyixin.entity.CommunicateRecommendEntity;

import java.util.List;

public interface IRecommendView extends IBaseView {

    void getRecommendDataSuccess(CommunicateRecommendEntity response, int page);

    void getRecommendError(String msg, int page);

    void getColumnError(String msg);

    void showColumnData(List<ColumnListEntity> columnListEntityList);


}
