/*
 * Runs the detail screen's network calls through HttpHelper and registers each one with
 * addDisposable and a BaseObserver built from the view. A success is forwarded to the matching
 * IAssayItemDetailView callback, and an error only shows a toast. Deleting a single record asks
 * for confirmation before any request is sent.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.assay_item;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.dialog.listener.DeleteSureDialogListener;
import com.soltevio.wanzhongyixin.entity.AssayResultEntity;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.List;

public class AssayItemDetailPresenter extends BasePresenter<IAssayItemDetailView> {

    public void getAssayItemHistoryData(String assayItemId, int type) {
        // The zero-based range index is sent one higher; 0 and 800 are passed unchanged.
        addDisposable(HttpHelper.getAssayItemHistoryData(assayItemId, type + 1, 0, 800), new BaseObserver<List<AssayResultEntity>>(getView()) {
            @Override
            public void onSuccess(List<AssayResultEntity> data) {
                getView().showHistoryData(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
    public void updateAssayItemData(AssayResultEntity entity,int position){
        // Shows a submitting message while the request runs. The position is passed back so the
        // view replaces the same row.
        addDisposable(HttpHelper.updateAssayItemData(entity.getId(), entity), new BaseObserver<AssayResultEntity>(getView(),"提交中...") {
            @Override
            public void onSuccess(AssayResultEntity data) {
                getView().updateItemDataSuccess(data,position);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
    public void deleteAssayItemData(String id){
        // Deletes the whole item by id; on success the view closes.
        addDisposable(HttpHelper.deleteAssayItemData(id), new BaseObserver<String>(getView(),"正在删除") {
            @Override
            public void onSuccess(String data) {
                getView().deleteItemSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
    public void deleteAssayItemHistoryData(String id, final int position){
        // Nothing is sent unless the user confirms. The position is carried into the callback so
        // the view removes the matching row.
        DialogHelper.showDeleteDialog(getView().getContext(), "确定删除吗？", new DeleteSureDialogListener() {
            @Override
            public void onSure() {
                addDisposable(HttpHelper.deleteAssayItemHistoryData(id), new BaseObserver<String>(getView(),"正在删除") {
                    @Override
                    public void onSuccess(String data) {
                        getView().deleteSuccess(position);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
            }
        });

    }
}
