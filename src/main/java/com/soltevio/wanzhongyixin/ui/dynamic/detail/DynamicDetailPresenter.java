/*
 * Issues the like, unlike, comment and detail requests for a post and reports each outcome to the
 * attached IDynamicDetailView. Every request is registered through addDisposable with a
 * BaseObserver, whose onSuccess or onError forwards to the matching view callback. The like and
 * comment responses are completed locally before forwarding: the like response gets the stored
 * user name and the comment response gets its target user. Unlike failures are shown here as a
 * toast instead of going to the view.
 */
package com.soltevio.wanzhongyixin.ui.dynamic.detail;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CommentEntity;
import com.soltevio.wanzhongyixin.entity.FollowDynamicEntity;
import com.soltevio.wanzhongyixin.entity.ZanEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class DynamicDetailPresenter extends BasePresenter<IDynamicDetailView> {

    /**
     * 点赞
     */
    public void zan(String id) {
        addDisposable(HttpHelper.zanFollowDynamic(id), new BaseObserver<ZanEntity>() {
            @Override
            public void onSuccess(ZanEntity data) {
                // Fills the liker name from local storage so the view can show the new liker at
                // once.
                data.setCreateUser(SPDataManager.getUserName());
                getView().zanSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getView().zanError(msg);
            }
        });
    }

    /**
     * 评论
     */
    public void comment(final String id, final BaseUserInfo toUser, String content) {
        // An empty id means there is no target user, as when the activity comments on the post
        // itself.
        String toUserId = "";
        if (toUser != null) {
            toUserId = toUser.getUserId();
        }

        addDisposable(HttpHelper.comment(6, id, toUserId, content), new BaseObserver<CommentEntity>() {
            @Override
            public void onSuccess(CommentEntity data) {
                // The response is given the same toUser object the request was built from; it is
                // null for a comment on the post itself.
                data.setToUser(toUser);

                getView().commentSuccess(id, data);
            }

            @Override
            public void onError(String msg) {
                getView().commentError(msg);
            }
        });
    }


    public void getDynamicDetail(String id) {
        addDisposable(HttpHelper.getDynamicDetail(id), new BaseObserver<FollowDynamicEntity>() {
            @Override
            public void onSuccess(FollowDynamicEntity data) {
                // A null body is reported as an error with a fixed message, so getDataSuccess
                // never receives null.
                if (data != null) {
                    getView().getDataSuccess(data);
                } else {
                    getView().getDataError("信息错误");
                }
            }

            @Override
            public void onError(String msg) {
                getView().getDataError(msg);
            }
        });
    }

    /**
     * 取消点赞
     */
    public void cancelZan(String id) {
        addDisposable(HttpHelper.deleteZanFollowDynamic(id), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().cancelZanSuccess();
            }

            @Override
            public void onError(String msg) {
                // The failure is shown directly as a toast; the view gets no callback for it.
                ToastUtils.showShort("操作失败");
            }
        });
    }
}
