/*
 * Callbacks that a presenter uses to hand search results, a newly added method's id,
 * recommendations and a newly created treatment-method name back to the add-method screen.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.symptom;

import android.content.Context;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.MethodResultEntity;
import com.soltevio.wanzhongyixin.entity.RecommendMethodEntity;
import com.soltevio.wanzhongyixin.entity.TreatMethodNameEntity;

import java.util.List;

public interface IAddSymptomMethodView extends IBaseView {
    void searchSuccess(List<MethodResultEntity> list);
    void addMethodForSymptomSuccess(String id);
    void getRecommendSuccess(RecommendMethodEntity data);
    void addTreatMethodNameSuccess(TreatMethodNameEntity entity);

    /**
     * getContext is redeclared from IBaseView.
     */
    @Override
    Context getContext();
}
