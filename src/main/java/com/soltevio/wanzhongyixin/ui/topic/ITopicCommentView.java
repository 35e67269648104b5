/*
 * Callbacks a view implements to receive a list of ArticleEntity items or an error message from
 * its presenter.
 */
package com.soltevio.wanzhongyixin.ui.topic;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.ArticleEntity;

import java.util.List;

public interface ITopicCommentView extends IBaseView {
    /**
     * 显示文章列表
     * @param articles
     */
    void showList(List<ArticleEntity> articles);


    void showError(String msg);
}
