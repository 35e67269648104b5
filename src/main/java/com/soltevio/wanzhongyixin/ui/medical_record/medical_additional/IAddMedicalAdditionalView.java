/*
 * Callbacks the presenter uses to hand results back to the additional-condition screen. Each
 * method answers one presenter request, and deleteAdditionalSuccess echoes the position and label
 * the caller passed in.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.medical_additional;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.AdditionalEntity;
import com.soltevio.wanzhongyixin.entity.RecommendAdditionalEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;

import java.util.List;

public interface IAddMedicalAdditionalView extends IBaseView {

    /**
     * 搜索结果
     * @param data
     */
    void searchAdditionalResult(List<AdditionalEntity> data);

    void addAdditionalSuccess(AdditionalEntity data);

    void addAdditionalToMedicalSuccess(AdditionalEntity data);

    void deleteAdditionalSuccess(int position,SelectedLabel selectedLabel);

    void getRecommendSuccess(RecommendAdditionalEntity entity);

    void addAdditionalListSuccess();
}
