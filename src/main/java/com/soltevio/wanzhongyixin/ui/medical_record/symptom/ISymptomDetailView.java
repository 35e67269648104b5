/*
 * Callbacks through which the symptom detail screen receives methods, history entries and the
 * outcome of deletes, tracking changes and edits.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.symptom;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.MethodFromSymptomEntity;
import com.soltevio.wanzhongyixin.entity.SymptomData;

import java.util.List;

public interface ISymptomDetailView extends IBaseView {
    void getMethodSuccess(MethodFromSymptomEntity data);
    void getSymptomDataSuccess(List<SymptomData> data);
    /**
     * SymptomDetailActivity reads flag -1 as deleted, -2 as no longer tracked and -3 as tracking
     * restored.
     */
    void deleteSymptomSuccess(int flag);
    void updateSymptomDataSuccess(SymptomData item,int position);
    void deleteSymptomDataSuccess(int position);
}
