/*
 * Callbacks the presenter uses to report results to the editor screen. The int flag is 1 for
 * publish and any other value for a draft save.
 */
package com.soltevio.wanzhongyixin.ui.article.edit;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.ArticleDetailEntity;
import com.soltevio.wanzhongyixin.entity.FileUploadEntity;

public interface IEditArticleView extends IBaseView {
    void publishSuccess(int flag);
    void publishError(int flag,String msg);
    void uploadImageSuccess(FileUploadEntity data);
    void getArticleDetailSuccess(ArticleDetailEntity data);
    void getArticleError(String msg);
}
