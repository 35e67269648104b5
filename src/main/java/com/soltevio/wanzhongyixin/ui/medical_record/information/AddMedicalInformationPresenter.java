/*
 * Network side of the visit screen: fetching, saving and deleting a record and uploading its
 * photos. Each request is registered with addDisposable through a BaseObserver whose success or
 * error is passed to the view. Saving writes the string the server returns into the entity's id
 * before handing it back. Photo upload sends only local photos not yet uploaded, in parallel,
 * counts the callbacks and reports to the view once when all have finished.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.information;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.adapter.ChoosePhotoAdapter;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.FileUploadEntity;
import com.soltevio.wanzhongyixin.entity.MedicalInformationEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class AddMedicalInformationPresenter extends BasePresenter<IAddMedicalInformationView> {
    public void getMedicalInformation(String id){
        addDisposable(HttpHelper.getMedicalInformation(id), new BaseObserver<MedicalInformationEntity>(getView()) {
            @Override
            public void onSuccess(MedicalInformationEntity data) {
                getView().getInformationSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getView().getInformationError(msg);
            }
        });
    }

    public void saveInformation(MedicalInformationEntity medicalInformationEntity){
        // The server answers with the record id as a string. It is set on the same entity, so a
        // new record reaches the view with its id.
        addDisposable(HttpHelper.saveInformation(medicalInformationEntity), new BaseObserver<String>(getView(),"提交中...") {
            @Override
            public void onSuccess(String data) {
                medicalInformationEntity.setId(data);
                getView().saveInformationSuccess(medicalInformationEntity);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void deleteInformation(String id){
        addDisposable(HttpHelper.deleteInformation(id),new BaseObserver<String>(getView(),"正在删除") {
            @Override
            public void onSuccess(String data) {
                // Reports the id that was requested, not the response body.
                getView().deleteInformationSuccess(id);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * A photo is pending when its access path is empty but it has a local path. Example: with
     * [uploaded, local, local], positions 1 and 2 are pending and count is 2. If nothing is
     * pending, completion is reported as successful at once and no loading dialog is shown.
     */
    public void uploadImage(ChoosePhotoAdapter choosePhotoAdapter){
        //上传图片
        List<FileUploadEntity> fileList = choosePhotoAdapter.getData();
        if(fileList != null && fileList.size() > 0){
            int size = fileList.size();
            List<Integer> integerList = new ArrayList<>();
            for (int i = 0;i<size;i++){
                boolean isEmpty = CommonHelper.isEmpty(fileList.get(i).getAccess_path());
                if (isEmpty && CommonHelper.isNotEmpty(fileList.get(i).getLocalPath()))
                    integerList.add(Integer.valueOf(i));
            }
            int count = integerList.size();
            if (count > 0) {
                List<Integer> uploadSuccessResult = new ArrayList<>();
                List<Integer> uploadFailedResult = new ArrayList<>();
                getView().showLoadingDialog("图片上传中...");

                // All uploads start together. The two result lists are shared by every callback
                // and record only positions.
                for (Integer pos : integerList){
                    final String path = fileList.get(pos).getLocalPath();
                    addDisposable(HttpHelper.uploadImage(path), new BaseObserver<FileUploadEntity>() {
                        @Override
                        public void onSuccess(FileUploadEntity data) {
                            // The returned entity keeps the local path, is marked uploaded and
                            // replaces the item at its original position.
                            data.setLocalPath(path);
                            data.setUpload(true);
                            choosePhotoAdapter.modifyItem(pos, data);
                            uploadSuccessResult.add(pos);
                            // Both branches run the same check, so whichever callback finishes
                            // last, success or error, hides the dialog and reports. The outcome is
                            // true only when no upload failed.
                            if ((uploadFailedResult.size() + uploadSuccessResult.size()) == count){
                                getView().hideLoadingDialog();
                                getView().uploadImageComplete(uploadFailedResult.size() < 1);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            uploadFailedResult.add(pos);
                            if ((uploadFailedResult.size() + uploadSuccessResult.size()) == count){
                                getView().hideLoadingDialog();
                                getView().uploadImageComplete(uploadFailedResult.size() < 1);
                            }
                        }
                    });
                }
            }else{
                getView().uploadImageComplete(true);
            }
        }else{
            getView().uploadImageComplete(true);
        }
    }
}
