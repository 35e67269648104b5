/*
 * Callbacks for a screen that loads test items and the user's medical records and adds results or
 * items. Each success has a failure counterpart with a message, and an added result comes back
 * with a list position.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.assay_item;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.AssayResultEntity;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;

import java.util.List;

public interface IAddAssayResultView extends IBaseView {

    void getItemsSuccess(List<AssayResultEntity> data);
    void getItemsError(String msg);
    void getMyRecordListSuccess(List<MyMedicalRecordEntity> data);
    void getMyRecordListFailed(String msg);
    void addAssayResultSuccess(AssayResultEntity entity,int position);
    void  addAssayResultFailed(String msg);
    void addAssayItemSuccess(AssayResultEntity entity);
    void addAssayItemFailed(String msg);


}
