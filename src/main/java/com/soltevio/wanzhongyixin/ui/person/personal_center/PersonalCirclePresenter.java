/*
 * Sends the circle list, like, unlike and comment requests for PersonalCircleFragment and reports
 * each result back through IPersonalCircleListView. Every request is registered with
 * addDisposable. List results carry a flag computed from the page number, so the view knows
 * whether to replace or append.
 */
package com.soltevio.wanzhongyixin.ui.person.personal_center;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CommentEntity;
import com.soltevio.wanzhongyixin.entity.DynamicEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.entity.ZanEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class PersonalCirclePresenter extends BasePresenter<IPersonalCircleListView> {
    public void getPersonalCircleList(String userId, int page) {
        addDisposable(HttpHelper.getPersonalCircle(userId, page), new BaseObserver<RecordsListEntity<DynamicEntity>>() {
            @Override
            public void onSuccess(RecordsListEntity<DynamicEntity> data) {
                // A missing body or records list is reported as an error, so getListSuccess never
                // receives a null list.
                if (data != null && data.getRecords() != null) {
                    // page == 1 marks a refresh. For page 2 the flag is false and the view appends
                    // the records.
                    getView().getListSuccess(data.getRecords(), page == 1);
                } else {
                    getView().getListError("获取数据失败", page == 1);
                }
            }

            @Override
            public void onError(String msg) {
                getView().getListError(msg, page == 1);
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
                ToastUtils.showShort("操作失败");
            }
        });
    }

    public void deleteZan(String id) {
        addDisposable(HttpHelper.cancelZanDynamic(id), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // The response body is ignored, and the id passed in identifies the post to mark
                // as not liked.
                getView().deleteZanSuccess(id);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("操作失败");
            }
        });
    }

    public void comment(String id, BaseUserInfo toUser, String content) {
        String toId = "";
        // Top-level comments have no target user and send an empty string as the reply-to id.
        if (toUser != null) {
            toId = toUser.getUserId();
        }
        addDisposable(HttpHelper.comment(3, id, toId, content), new BaseObserver<CommentEntity>() {
            @Override
            public void onSuccess(CommentEntity data) {
                // The reply target chosen in the fragment, or null for a top-level comment, is set
                // on the returned comment before the view adds it.
                data.setToUser(toUser);
                getView().commentSuccess(id, data);
            }

            @Override
            public void onError(String msg) {
                getView().commentError(msg);
            }
        });
    }
}
