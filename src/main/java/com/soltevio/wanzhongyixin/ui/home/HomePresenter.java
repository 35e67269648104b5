/*
 * Requests home-screen data through HttpHelper and passes each result or error message to the
 * attached IHomeView. Each method registers its request with addDisposable and a BaseObserver
 * whose onSuccess and onError forward to a matching view callback. Results therefore arrive
 * asynchronously, and several requests can be in flight at once. The page number and the dynamic
 * or comment id a caller passes in are sent back to the view with the response, so the view can
 * match each reply to its request.
 */
package com.soltevio.wanzhongyixin.ui.home;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CommentEntity;
import com.soltevio.wanzhongyixin.entity.HomeDynamic;
import com.soltevio.wanzhongyixin.entity.HomeReportRecommend;
import com.soltevio.wanzhongyixin.entity.ZanEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter<IHomeView> {
    /**
     * The page argument goes back to the view on both success and failure, so the view knows which
     * page a result or error belongs to.
     */
    public void getFriendCircle(int page) {
        addDisposable(HttpHelper.getFriendCircle(page), new BaseObserver<HomeDynamic>() {
            @Override
            public void onSuccess(HomeDynamic data) {
                // A null body or null record list becomes an empty list, so the view always gets a
                // list. For example, a response with no records leads to
                // showFriendCircle(emptyList, page).
                if (data != null && data.getRecords() != null) {
                    getView().showFriendCircle(data.getRecords(), page);
                } else {
                    getView().showFriendCircle(new ArrayList<>(), page);
                }
            }

            @Override
            public void onError(String msg) {
                getView().friendCircleError(msg, page);
            }
        });
    }

    public void zan(String id) {
        addDisposable(HttpHelper.zanDynamic(id), new BaseObserver<ZanEntity>() {
            @Override
            public void onSuccess(ZanEntity data) {
                getView().zanSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getView().zanError(msg);
            }
        });
    }


    /**
     * Withdraws a like. On success the view gets the id that was passed in, not anything from the
     * response. On failure only a toast is shown and the view is not called.
     */
    public void deleteZan(String id) {
        addDisposable(HttpHelper.cancelZanDynamic(id), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().deleteZanSuccess(id);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("操作失败");
            }
        });
    }

    /**
     * A null toUser is sent as an empty user id. The number 3 is passed through unchanged.
     */
    public void comment(String id, BaseUserInfo toUser, String content) {
        String userId = toUser != null ? toUser.getUserId() : "";
        addDisposable(HttpHelper.comment(3, id, userId, content), new BaseObserver<CommentEntity>() {
            @Override
            public void onSuccess(CommentEntity data) {
                // Puts the same BaseUserInfo object the caller supplied onto the returned comment
                // before handing it and the dynamic id to the view.
                data.setToUser(toUser);
                getView().commentSuccess(id, data);
            }

            @Override
            public void onError(String msg) {
                getView().commentError(msg);
            }
        });
    }

    /**
     * This method and homeRecommendReport pass the response list and error text straight through,
     * with no null handling.
     */
    public void homeRecommendDiseaseUser() {
        addDisposable(HttpHelper.homeRecommendDiseaseUser(), new BaseObserver<List<BaseUserInfo>>() {
            @Override
            public void onSuccess(List<BaseUserInfo> data) {
                getView().getDiseaseUserSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getView().getDiseaseUserError(msg);
            }
        });
    }

    public void homeRecommendReport() {
        addDisposable(HttpHelper.homeRecommendReport(), new BaseObserver<List<HomeReportRecommend>>() {
            @Override
            public void onSuccess(List<HomeReportRecommend> data) {
                getView().getReportSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getView().getReportError(msg);
            }
        });
    }
}
