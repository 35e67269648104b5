/*
 * Sends the editor's network requests through HttpHelper and routes each result back to
 * IEditArticleView. Each request is registered with addDisposable together with a BaseObserver
 * bound to the view, whose onSuccess or onError calls the matching view callback. Save and update
 * echo the entity's type, so the view can tell a publish from a draft save.
 */
package com.soltevio.wanzhongyixin.ui.article.edit;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.ArticleDetailEntity;
import com.soltevio.wanzhongyixin.entity.EditArticleEntity;
import com.soltevio.wanzhongyixin.entity.FileUploadEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.io.File;

public class EditArticlePresenter extends BasePresenter<IEditArticleView> {
    /**
     * The entity is captured as final so its type can be reported back once the response arrives;
     * updateArticle below does the same.
     */
    public void saveArticle(final EditArticleEntity entity) {
        addDisposable(HttpHelper.saveArticle(entity), new BaseObserver<EditArticleEntity>(getView(), "正在发布...") {
            @Override
            public void onSuccess(EditArticleEntity data) {
                getView().publishSuccess(entity.getType());
            }

            @Override
            public void onError(String msg) {
                getView().publishError(entity.getType(), msg);
            }
        });
    }

    public void updateArticle(final EditArticleEntity entity) {
        addDisposable(HttpHelper.updateArticle(entity), new BaseObserver<EditArticleEntity>(getView(), "正在发布...") {
            @Override
            public void onSuccess(EditArticleEntity data) {
                getView().publishSuccess(entity.getType());
            }

            @Override
            public void onError(String msg) {
                getView().publishError(entity.getType(), msg);
            }
        });
    }

    /**
     * Publishing by id always reports flag 1, whatever the stored article's type.
     */
    public void publishArticle(String id) {
        addDisposable(HttpHelper.publishArticle(id), new BaseObserver<EditArticleEntity>(getView(), "正在发布...") {
            @Override
            public void onSuccess(EditArticleEntity data) {
                getView().publishSuccess(1);
            }

            @Override
            public void onError(String msg) {
                getView().publishError(1, msg);
            }
        });
    }

    /**
     * Upload failures only show a toast. The view is not told, so nothing is inserted into the
     * editor.
     */
    public void uploadImage(String path) {
        addDisposable(HttpHelper.uploadImage(new File(path)), new BaseObserver<FileUploadEntity>(getView()) {
            @Override
            public void onSuccess(FileUploadEntity data) {
                getView().uploadImageSuccess(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("图片上传失败");
            }
        });
    }

    /**
     * A failed fetch goes to getArticleError, which closes the screen.
     */
    public void getArticleDetail(String articleId) {
        addDisposable(HttpHelper.getArticleDetail(articleId), new BaseObserver<ArticleDetailEntity>(getView()){
            @Override
            public void onSuccess(ArticleDetailEntity data) {
                getView().getArticleDetailSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getView().getArticleError(msg);
            }
        });
    }
}
