/*
 * Callbacks that AssayItemDetailPresenter makes on the detail screen: history loaded, a record
 * removed at a position, the whole item deleted, and a record replaced at a position.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.assay_item;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.AssayResultEntity;

import java.util.List;

public interface IAssayItemDetailView extends IBaseView {

    void showHistoryData(List<AssayResultEntity>data);
    void deleteSuccess(int position);
    void deleteItemSuccess();
    void updateItemDataSuccess(AssayResultEntity data,int position);

}
