/*
 * Loads pages of followed users or of followers for one user, and follows or unfollows a user,
 * reporting each outcome to the attached IFriendListView. Both list loaders ask for 20 records per
 * page and tell the view whether the result is for page 1, so the view can replace its list on a
 * refresh and append on load-more. The follow and unfollow calls pass the row position through to
 * the view so that it can update that row.
 */
package com.soltevio.wanzhongyixin.ui.person.myfollow;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.FollowUserEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class FriendListPresenter extends BasePresenter<IFriendListView> {
    public void getFollowUserList(String userId, int page) {
        addDisposable(HttpHelper.getFollowUserList(userId, page, 20), new BaseObserver<RecordsListEntity<FollowUserEntity>>() {
            @Override
            public void onSuccess(RecordsListEntity<FollowUserEntity> data) {
                // Page 1 counts as a refresh. A null response body is reported as an error with a
                // fixed message, not as an empty list.
                if (data != null){
                    getView().getFollowSuccess(data.getRecords(),page == 1);
                }else {
                    getView().getListError("获取数据失败",page == 1);
                }
            }

            @Override
            public void onError(String msg) {
                getView().getListError(msg,page == 1);
            }
        });
    }

    /**
     * Same flow as getFollowUserList, but it queries the users who follow userId.
     */
    public void getFollowMeList(String userId, int page) {
        addDisposable(HttpHelper.getFollowMeList(userId, page,20), new BaseObserver<RecordsListEntity<FollowUserEntity>>() {
            @Override
            public void onSuccess(RecordsListEntity<FollowUserEntity> data) {
                if (data != null){
                    getView().getFollowSuccess(data.getRecords(),page == 1);
                }else {
                    getView().getListError("获取数据失败",page == 1);
                }
            }

            @Override
            public void onError(String msg) {
                getView().getListError(msg,page == 1);
            }
        });
    }

    public void follow(String userId,int position) {
        addDisposable(HttpHelper.followUser(userId), new BaseObserver<String>(getView()) {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort("关注成功");
                getView().followSuccess(position);
            }

            // On failure only a toast is shown. The view is not called, so its row keeps its
            // previous follow state.
            @Override
            public void onError(String msg) {
                ToastUtils.showShort("关注失败");
            }
        });
    }

    public void cancelFollow(String userId,int position) {
        addDisposable(HttpHelper.cancelFollow(userId), new BaseObserver<String>(getView()) {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort("操作成功");
                getView().cancelFollowSuccess(position);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("操作失败");
            }
        });
    }
}
