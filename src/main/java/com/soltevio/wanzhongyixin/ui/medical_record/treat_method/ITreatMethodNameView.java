/*
 * Callbacks a treat-method name screen receives: recommended methods, search results as
 * TreatMethodNameEntity items, and a newly added method name.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.RecommendTreatMethodEntity;
import com.soltevio.wanzhongyixin.entity.TreatMethodNameEntity;

import java.util.List;

public interface ITreatMethodNameView extends IBaseView {
    void getRecommendSuccess(RecommendTreatMethodEntity data);
    void searchSuccess(List<TreatMethodNameEntity> data);
    void addTreatMethodNameSuccess(TreatMethodNameEntity data);
}
