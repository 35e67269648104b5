/*
 * Callbacks for a screen that loads a recommendation, adds a test name and searches names. Each
 * success call has a matching failure call that carries a message.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.assay_item;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.AssayNameEntity;
import com.soltevio.wanzhongyixin.entity.RecommendTypeEntity;

import java.util.List;

public interface IAddAssayItemNameView extends IBaseView {

    void getRecommendSuccess(RecommendTypeEntity entity);
    void getRecommendFailed(String msg);
    void addNameSuccess(AssayNameEntity entity);
    void addNameError(String msg);

    void searchResultSuccess(List<AssayNameEntity> data);
    void searchResultError(String msg);

}
