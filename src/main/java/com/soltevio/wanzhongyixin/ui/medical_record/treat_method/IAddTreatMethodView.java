/*
 * Callbacks a treat-method screen receives after adding a method, finishing an image upload,
 * loading a method, or deleting one by id.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.TreatMethodEntity;

public interface IAddTreatMethodView extends IBaseView {
    void addTreatMethodSuccess(String methodId);

    void uploadImageComplete(boolean success);

    void getTreatMethodSuccess(TreatMethodEntity data);

    void deleteTreatMethodSuccess(String id);
}
