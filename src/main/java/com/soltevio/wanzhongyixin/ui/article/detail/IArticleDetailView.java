/*
 * Callbacks that ArticleDetailPresenter calls after each successful request. Failed requests only
 * show a toast and never call this interface.
 */
package com.soltevio.wanzhongyixin.ui.article.detail;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.ArticleDetailEntity;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;

public interface IArticleDetailView extends IBaseView {

    void zanSuccess(boolean zan);

    void caiSuccess(boolean cai);

    void collectSuccess(boolean collect);


    void getArticleDetailSuccess(ArticleDetailEntity data);

    void showUserInfo(BaseUserInfo userInfo);

    void commentSuccess();

    void followSuccess();

    void cancelFollowSuccess();

    void deleteSuccess();
}
