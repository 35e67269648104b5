/*
 * Searches assay names, creates a new name on the server, and fetches recommendations for a
 * disease, forwarding each outcome to the view. Unlike the disease-name presenter, it does not
 * cancel earlier searches, so every response reaches the view, and the view's empty-keyword check
 * is what drops late ones. The add call passes the view and a submitting message to its observer.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.assay_item;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.AssayNameEntity;
import com.soltevio.wanzhongyixin.entity.RecommendTypeEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.List;

public class AddAssayItemNamePresenter extends BasePresenter<IAddAssayItemNameView> {
    public void searchAssayName(String keyWord) {
        addDisposable(HttpHelper.searchAssayName(keyWord), new BaseObserver<List<AssayNameEntity>>() {
            @Override
            public void onSuccess(List<AssayNameEntity> data) {
                // A null list or an empty keyword produces no callback at all, so the view keeps
                // whatever it shows.
                if (data == null || keyWord.length() <= 0) {
                    return;
                }
                // Offer the typed keyword as a new entry when no exact match exists
                boolean have = false;
                for (AssayNameEntity entity : data) {
                    if (keyWord.equals(entity.getAssayName())) {
                        have = true;
                        break;
                    }
                }
                if (!have) {
                    AssayNameEntity assayNameEntity = new AssayNameEntity();
                    assayNameEntity.setAssayName(keyWord);
                    data.add(assayNameEntity);
                }
                // The returned list is passed on, plus the appended keyword entry when no exact
                // match was found.
                getView().searchResultSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getView().searchResultError(msg);
            }
        });
    }


    public void addAssayName(String name) {
        addDisposable(HttpHelper.addAssayName(name), new BaseObserver<AssayNameEntity>(getView(), "提交中...") {
            @Override
            public void onSuccess(AssayNameEntity data) {
                // A null entity is passed through too; the view handles it with a toast.
                getView().addNameSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getView().addNameError(msg);
            }
        });
    }

    public void getRecommendItem(String diseaseId) {
        // Requests recommendations for this disease; the view receives the whole entity and reads
        // only its first list.
        addDisposable(HttpHelper.getRecommendByType(diseaseId, 1), new BaseObserver<RecommendTypeEntity>(getView()) {
            @Override
            public void onSuccess(RecommendTypeEntity data) {
                if (data != null) {
                    getView().getRecommendSuccess(data);
                } else {
                    // On a null body the presenter toasts itself and skips the view, so the
                    // recommendation section stays as the layout set it.
                    ToastUtils.showShort("暂无推荐");
                }
            }

            @Override
            public void onError(String msg) {
                getView().getRecommendFailed(msg);
            }
        });
    }
}
