/*
 * Callbacks a paged article list receives: a page of ArticleEntity records or an error message,
 * each marked as a refresh or not.
 */
package com.soltevio.wanzhongyixin.ui.person.mycreate.list;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.ArticleEntity;

import java.util.List;

public interface IArticleListView extends IBaseView {
    void getListSuccess(List<ArticleEntity> records, boolean isRefresh);

    void getListError(String msg, boolean isRefresh);
}
