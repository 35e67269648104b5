/*
 * Contract that AddTreatReasonPresenter drives. It receives search lists that include header rows,
 * newly added reasons and recommendations, and it must also supply the Context the presenter needs
 * to show its choice dialog.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import android.content.Context;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.RecommendTreatReasonEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.entity.TreatReasonEntity;

import java.util.List;

public interface IAddTreatReasonView extends IBaseView {
    void searchTreatReasonSuccess(List<TreatReasonEntity> data);
    void addTreatReasonSuccess(SelectedLabel data);
    void getRecommendSuccess(RecommendTreatReasonEntity data);
    Context getContext();
}
