/*
 * Sends treat-method requests through HttpHelper and passes results back to the view. Each request
 * is registered with addDisposable. Failed requests show a toast, and the view hears nothing.
 * Image upload first picks the photos that exist only on the device and starts all their uploads
 * at once. It counts successes and failures, and the last callback to finish reports the outcome.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.adapter.ChoosePhotoAdapter;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.FileUploadEntity;
import com.soltevio.wanzhongyixin.entity.TreatMethodEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class AddTreatMethodPresenter extends BasePresenter<IAddTreatMethodView> {
    /** 添加/修改 治疗方式 */
    public void addOrUpdateTreatMethod(TreatMethodEntity treatMethodEntity) {
        // The same toast appears on every success, whether the entity was added or updated; the
        // server's string goes on to the view.
        addDisposable(HttpHelper.addOrUpdateTreatMethod(treatMethodEntity), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort("添加成功");
                AddTreatMethodPresenter.this.getView().addTreatMethodSuccess(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /** 获取 治疗方式 */
    public void getTreatMethodInfo(String id) {
        addDisposable(HttpHelper.getTreatMethodInfo(id), new BaseObserver<TreatMethodEntity>() {
            @Override
            public void onSuccess(TreatMethodEntity data) {
                AddTreatMethodPresenter.this.getView().getTreatMethodSuccess(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * 删除 治疗方式
     * @param id 治疗方式 id
     */
    public void deleteTreatMethod(String id){
        // Unlike the other observers, this one is built with the view and a progress message.
        addDisposable(HttpHelper.deleteTreatMethod(id),new BaseObserver<String>(getView(),"正在删除"){
            @Override
            public void onSuccess(String data) {
                // Reports the id that was asked for, not the response data, so the view knows
                // which entry went.
                AddTreatMethodPresenter.this.getView().deleteTreatMethodSuccess(id);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void uploadImage(ChoosePhotoAdapter choosePhotoAdapter) {
        List<FileUploadEntity> data = choosePhotoAdapter.getData();

        // A null or empty photo list counts as a finished, fully successful upload.
        if (data != null && data.size() > 0) {
            /** 需要上传的 图片数量 */
            final int count;
            /** 已上传成功的 索引集合 */
            List<Integer> uploadSuccessResult = new ArrayList<>();
            /** 已上传失败的 索引集合 */
            List<Integer> uploadFailedResult = new ArrayList<>();

            int size = data.size();
            List<Integer> positionList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // An item qualifies when it has a local path but no access path; items already
                // uploaded are skipped. Example: [uploaded, local-only, no paths] gives
                // positionList [1].
                if (CommonHelper.isEmpty(data.get(i).getAccess_path())
                        && CommonHelper.isNotEmpty(data.get(i).getLocalPath())) {
                    positionList.add(i);
                }
            }

            // The total is fixed before any request starts, so each callback can compare its tally
            // against it.
            count = positionList.size();

            if (count > 0) {
                // The loading dialog stays up until the last callback, success or failure, hides
                // it.
                getView().showLoadingDialog("图片上传中...");
                for (Integer position : positionList) {
                    // Keeps the path for this iteration so the success callback can put it on the
                    // returned entity.
                    final String path = data.get(position).getLocalPath();
                    addDisposable(HttpHelper.uploadImage(path), new BaseObserver<FileUploadEntity>() {
                        @Override
                        public void onSuccess(FileUploadEntity data) {
                            // Replaces the adapter item at the same position with the server's
                            // entity, now marked uploaded, so a later call skips it.
                            data.setLocalPath(path);
                            data.setUpload(true);
                            choosePhotoAdapter.modifyItem(position, data);
                            uploadSuccessResult.add(position);
                            // Both callbacks run this check, so the last one to finish reports.
                            // Example: count 3 with two successes and one failure makes 1+2==3 on
                            // the third callback, which reports false.
                            if (uploadFailedResult.size() + uploadSuccessResult.size() == count) {
                                AddTreatMethodPresenter.this.getView().hideLoadingDialog();
                                AddTreatMethodPresenter.this.getView().uploadImageComplete(uploadFailedResult.size() >= 1 ? false : true);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // A failed item stays as it was in the adapter, still without an
                            // access path, so calling uploadImage again retries it.
                            uploadFailedResult.add(position);
                            if (uploadFailedResult.size() + uploadSuccessResult.size() == count) {
                                AddTreatMethodPresenter.this.getView().hideLoadingDialog();
                                AddTreatMethodPresenter.this.getView().uploadImageComplete(uploadFailedResult.size() >= 1 ? false : true);
                            }
                        }
                    });
                }
            } else {
                // Nothing needed uploading, so the view is told it succeeded without showing any
                // dialog.
                getView().uploadImageComplete(true);
            }
        } else {
            getView().uploadImageComplete(true);
        }
    }
}
