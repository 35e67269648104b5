/*
 * Contract for NewTreatMethodNameActivity. Unlike ITreatMethodNameView, search results arrive as
 * MethodResultEntity rows, which can include name-only header rows and the typed keyword itself.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.MethodResultEntity;
import com.soltevio.wanzhongyixin.entity.RecommendTreatMethodEntity;
import com.soltevio.wanzhongyixin.entity.TreatMethodNameEntity;

import java.util.List;

public interface NewITreatMethodNameView extends IBaseView {
    void getRecommendSuccess(RecommendTreatMethodEntity data);
    void searchSuccess(List<MethodResultEntity> data);
    void addTreatMethodNameSuccess(TreatMethodNameEntity data);
}
