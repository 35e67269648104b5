/*
 * Runs the two network requests behind the recommendation feed and hands each outcome to the view.
 * Each subscription is registered through addDisposable.
 */
package com.soltevio.wanzhongyixin.ui.community;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.ColumnListEntity;
import com.soltevio.wanzhongyixin.entity.CommunicateRecommendEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class RecommendPresenter extends BasePresenter<IRecommendView> {


    /**
     * The requested page is passed back with every result, so the view can tell a refresh (page 1)
     * from a load-more. A null body is reported as a failure with a fixed message rather than as
     * an empty page.
     */
    public void getCommunicateRecommend(final int page) {
        addDisposable(HttpHelper.getCommunicateRecommend(page), new BaseObserver<CommunicateRecommendEntity>() {
            @Override
            public void onSuccess(CommunicateRecommendEntity data) {
                if (data != null) {
                    getView().getRecommendDataSuccess(data, page);
                } else {
                    getView().getRecommendError("获取数据失败", page);
                }
            }

            @Override
            public void onError(String msg) {
                getView().getRecommendError(msg, page);
            }
        });
    }

    public void getRecommendColumn(){
        addDisposable(HttpHelper.getRecommendColumn(), new BaseObserver<RecordsListEntity<ColumnListEntity>>() {
            @Override
            public void onSuccess(RecordsListEntity<ColumnListEntity> data) {
                // The records list is forwarded as received, and the view treats null and empty
                // alike.
                getView().showColumnData(data.getRecords());
            }

            @Override
            public void onError(String msg) {
                getView().getColumnError(msg);
            }
        });
    }
}
