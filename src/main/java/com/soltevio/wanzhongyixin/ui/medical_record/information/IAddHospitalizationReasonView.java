/*
 * Callbacks the hospitalization-reason presenter calls to deliver a list of matching reasons, a
 * single newly added reason and the recommendation data.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.information;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.RecommendHospitalizationEntity;
import com.soltevio.wanzhongyixin.entity.TreatReasonEntity;

import java.util.List;

public interface IAddHospitalizationReasonView extends IBaseView {
    void searchReasonSuccess(List<TreatReasonEntity> data);
    void addHospitalizationReasonSuccess(TreatReasonEntity data);
    void getRecommendSuccess(RecommendHospitalizationEntity data);
}
