/*
 * Callbacks through which the disease-history presenter reports either an error message or the
 * loaded disease list.
 */
package com.soltevio.wanzhongyixin.ui.person.personal_center;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.MyDiseaseEntity;

import java.util.List;

public interface DiseaseHistoryView extends IBaseView {
    void getDataError(String msg);

    void getDataSuccess(List<MyDiseaseEntity> data);
}
