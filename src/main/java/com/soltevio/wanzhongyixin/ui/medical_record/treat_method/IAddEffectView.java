/*
 * Callbacks a screen implements to receive effect search results, a newly added effect label, and
 * recommended effects from its presenter.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.MethodEffectEntity;
import com.soltevio.wanzhongyixin.entity.RecommendEffectEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;

import java.util.List;

public interface IAddEffectView extends IBaseView {
    void searchEffectSuccess(List<MethodEffectEntity> data);
    void addEffectSuccess(SelectedLabel data);
    void getRecommendSuccess(RecommendEffectEntity data);
}
