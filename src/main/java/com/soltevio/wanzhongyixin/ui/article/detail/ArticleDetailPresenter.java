/*
 * Presenter for an article detail screen. Each public method sends one request built by HttpHelper
 * and registers it through addDisposable with an anonymous BaseObserver. On success the result
 * goes to the attached IArticleDetailView. On failure only a short toast appears and the view gets
 * no call. The methods keep no fields of their own; the only thing they share is the view returned
 * by getView().
 */
package com.soltevio.wanzhongyixin.ui.article.detail;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.ArticleDetailEntity;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class ArticleDetailPresenter extends BasePresenter<IArticleDetailView> {
    //点赞
    public void zanArticle(String articleId, final boolean zan) {
        // The final flag is captured by the observer and handed back unchanged, so the view learns
        // the state it asked for, not one read from the response: zanArticle(id, true) ends in
        // zanSuccess(true), and the String payload is ignored.
        addDisposable(HttpHelper.zanArticle(articleId, zan), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().zanSuccess(zan);
            }

            @Override
            public void onError(String msg) {
                // No view callback runs on failure, so whatever like state the view shows is left
                // as it was before the request.
                ToastUtils.showShort("操作失败");
            }
        });
    }

    //踩
    public void caiArticle(String articleId, final boolean cai) {
        // Same pattern as zanArticle: the requested cai flag, not the response body, is what
        // reaches caiSuccess.
        addDisposable(HttpHelper.caiArticle(articleId, cai), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().caiSuccess(cai);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("操作失败");
            }
        });
    }

    //收藏
    public void collectArticle(String articleId, final boolean collect) {
        // The collect flag is echoed to collectSuccess in the same way, so one method handles both
        // adding and removing a favourite.
        addDisposable(HttpHelper.collectArticle(articleId, collect), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().collectSuccess(collect);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("操作失败");
            }
        });
    }

    //文章详情
    public void getArticleDetail(String articleId) {
        addDisposable(HttpHelper.getArticleDetail(articleId), new BaseObserver<ArticleDetailEntity>() {
            @Override
            public void onSuccess(ArticleDetailEntity data) {
                // The parsed ArticleDetailEntity is passed straight through to the view, with no
                // checking or caching here.
                getView().getArticleDetailSuccess(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("获取失败");
            }
        });
    }

    //获取用户详情
    public void getUserInfo(String userId) {
        addDisposable(HttpHelper.getUserInfo(userId), new BaseObserver<BaseUserInfo>() {
            @Override
            public void onSuccess(BaseUserInfo data) {
                getView().showUserInfo(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("获取失败");
            }
        });
    }

    //关注用户
    public void follow(String userId) {
        addDisposable(HttpHelper.followUser(userId), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // The success toast is shown before the view is notified, and the response string
                // is discarded.
                ToastUtils.showShort("关注成功");
                getView().followSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("关注失败");
            }
        });
    }

    //取消关注
    public void cancelFollow(String userId) {
        addDisposable(HttpHelper.cancelFollow(userId), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // Only a toast and the view callback follow success; the userId is not stored, so
                // the view must track who is followed.
                ToastUtils.showShort("操作成功");
                getView().cancelFollowSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("关注失败");
            }
        });
    }

    //删除文章
    public void deleteArticle(String id) {
        // Unlike every other request in this presenter, this observer is built with getView()
        // passed to its constructor.
        addDisposable(HttpHelper.deleteArticle(id), new BaseObserver<String>(getView()) {
            @Override
            public void onSuccess(String data) {
                getView().deleteSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("操作失败");
            }
        });
    }
}
