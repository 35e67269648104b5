/*
 * Uploads authentication images and submits authentication data for the authentication screen.
 * uploadImage sends every photo in a ChoosePhotoAdapter that has a local path but no server path,
 * writes each result back into the adapter, and calls uploadImageComplete once when every request
 * has answered. commitAuthInfo chains uploads of the two identity images before sending the
 * entity, then reports commitSuccess. The activity calls uploadImage first and calls
 * commitAuthInfo only after a successful upload report.
 */
package com.soltevio.wanzhongyixin.ui.person.edit_person_info.auth;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.adapter.ChoosePhotoAdapter;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.common.net.HttpBaseData;
import com.soltevio.wanzhongyixin.entity.AuthEntity;
import com.soltevio.wanzhongyixin.entity.FileUploadEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class AuthPresenter extends BasePresenter<IAuthView> {

    public void commitAuthInfo(AuthEntity authEntity) {
        // The identity images are local paths: upload them first and send their addresses.
        Observable<HttpBaseData<AuthEntity>> commit = uploaded(authEntity.getIdImageOne())
                .flatMap(one -> uploaded(authEntity.getIdImageTwo()).flatMap(two -> {
                    // An empty result means there was no image to upload, so the field keeps its
                    // original value.
                    if (CommonHelper.isNotEmpty(one)) authEntity.setIdImageOne(one);
                    if (CommonHelper.isNotEmpty(two)) authEntity.setIdImageTwo(two);
                    return HttpHelper.commitAuthInfo(authEntity);
                }));
        addDisposable(commit, new BaseObserver<AuthEntity>(getView()) {
            @Override
            public void onSuccess(AuthEntity data) {
                getView().commitSuccess(data);
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }
        });
    }


    /**
     * Maps an image path to its server access path. An empty path skips the network call and emits
     * "" so the flatMap chain still gets a value to continue with.
     */
    private Observable<String> uploaded(String path) {
        if (CommonHelper.isEmpty(path)) return Observable.just("");
        return HttpHelper.uploadImage(path).map(r -> r.getData().getAccess_path());
    }

    public void uploadImage(ChoosePhotoAdapter choosePhotoAdapter) {
        //先获取 photos 有哪些是需要上传的
        List<FileUploadEntity> photos = choosePhotoAdapter.getData();
        // Having no photos counts as success, so the activity goes straight on to committing.
        if (photos == null || photos.size() <= 0) {
            getView().uploadImageComplete(true);
            return;
        }

        int size = photos.size();
        // Collects the indices still needing upload; photos [uploaded, local-only, local-only]
        // give [1, 2] and a count of 2.
        List<Integer> integerList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (CommonHelper.isEmpty(photos.get(i).getAccess_path()) && CommonHelper.isNotEmpty(photos.get(i).getLocalPath())) {//如果这里access_path 不为null 则说明已经上传了,无需再次上次
                integerList.add(i);
            }
        }
        int count = integerList.size();
        if (count <= 0) {
            getView().uploadImageComplete(true);
            return;
        }
        // The two index lists only count answers: completion fires when their sizes add up to
        // count, whatever order the responses arrive in.
        List<Integer> uploadSuccessResult = new ArrayList<>();//上传成功的 图片索引
        List<Integer> uploadFailedResult = new ArrayList<>();//上传失败的 图片索引
        getView().showLoadingDialog("图片上传中...");
        for (Integer position : integerList) {
            String path = photos.get(position).getLocalPath();
            Observable<HttpBaseData<FileUploadEntity>> observable = HttpHelper.uploadImage(path);
            addDisposable(observable, new BaseObserver<FileUploadEntity>() {
                @Override
                public void onSuccess(FileUploadEntity data) {
                    data.setLocalPath(path);
                    data.setUpload(true);
                    // Replaces the entry at its original index, keeping the local path. If the
                    // server data carries an access path, a later retry skips this photo.
                    choosePhotoAdapter.modifyItem(position, data);
                    uploadSuccessResult.add(position);
                    // Worked case with count 2: a success gives a sum of 1 and nothing happens; a
                    // later failure gives a sum of 2, so the dialog closes and
                    // uploadImageComplete(false) is sent.
                    if (uploadFailedResult.size() + uploadSuccessResult.size() == count) {
                        getView().hideLoadingDialog();
                        getView().uploadImageComplete(uploadFailedResult.size() < 1);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // A failed photo keeps an empty access path, so calling uploadImage again
                    // retries exactly the failed ones.
                    uploadFailedResult.add(position);
                    if (uploadFailedResult.size() + uploadSuccessResult.size() == count) {
                        getView().hideLoadingDialog();
                        getView().uploadImageComplete(uploadFailedResult.size() < 1);
                    }
                }
            });

        }
    }
}
