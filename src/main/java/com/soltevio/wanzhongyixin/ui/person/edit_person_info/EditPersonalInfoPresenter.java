/*
 * Loads and edits a user's profile and several medical record lists through HttpHelper calls, and
 * hands each result to an IEditPersonalInfoView. Every request is registered with addDisposable
 * and handled by a BaseObserver, whose onSuccess or onError calls back into the view or shows a
 * toast. getUserInfoAndDetailInfo starts seven loads as one batch. These loads share the counter
 * count and the flag showLoading, and handleCount ends the batch once all seven have answered.
 * Image uploads come in three forms: a content Uri resolved to a file path, a single path, and a
 * list of paths gathered into one result.
 */
package com.soltevio.wanzhongyixin.ui.person.edit_person_info;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.AllergyEntity;
import com.soltevio.wanzhongyixin.entity.AuthListEntity;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.FamilyHistoryDiseaseEntity;
import com.soltevio.wanzhongyixin.entity.FileUploadEntity;
import com.soltevio.wanzhongyixin.entity.FollowMedicalEntity;
import com.soltevio.wanzhongyixin.entity.MyDiseaseEntity;
import com.soltevio.wanzhongyixin.entity.PregnantEntity;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditPersonalInfoPresenter extends BasePresenter<IEditPersonalInfoView> {
    /**
     * True outside a batch load. When a request starts, it decides whether the observer gets the
     * view or null. When the answer arrives, it decides whether a failure is recorded and counted.
     * While it is true, a list getter runs only as a retry after its list failed in the last
     * batch.
     */
    private boolean showLoading = true;
    /**
     * Number of batch callbacks still outstanding. getUserInfoAndDetailInfo sets it to 7, and
     * handleCount takes it down by one per success or failure.
     */
    private int count;
    /**
     * Set when the user info request fails during a batch and read when the batch ends, so
     * getUserInfoError is raised only after the loading dialog is hidden.
     */
    private boolean userInfoError = false;
    /**
     * This flag and the ones below mark which list failed in the last batch. A later success
     * clears the flag, and a set flag is what lets the matching getter run again outside a batch.
     */
    private boolean myDiseaseError = false;
    private boolean followMedicalError = false;
    private boolean authError = false;
    private boolean allergyError = false;
    private boolean familyDiseaseError = false;
    private boolean pregnantError = false;

    public void getBaseUserInfo() {
        // During a batch the observer gets null instead of the view; the batch shows its own
        // loading dialog. Unlike the list getters, this call has no retry guard and always goes
        // out.
        addDisposable(HttpHelper.getPublicUserInfo(SPDataManager.getUserID()), new BaseObserver<BaseUserInfo>(showLoading ? getView() : null) {
            @Override
            public void onSuccess(BaseUserInfo data) {
                // Clears a failure left from an earlier batch, so the end of a later batch does
                // not report it again.
                userInfoError = false;
                getView().getUserInfoSuccess(data);
                handleCount();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
                // Inside a batch the failure is only recorded and counted, and getUserInfoError
                // waits for handleCount. Outside a batch the view is told at once.
                if (!showLoading) {
                    userInfoError = true;
                    handleCount();
                } else {
                    getView().getUserInfoError();
                }
            }
        });
    }

    /**
     * onlyHeader is not used for the request; it is passed back unchanged to commitSuccess.
     */
    public void commitBaseUserInfo(BaseUserInfo baseUserInfo, boolean onlyHeader) {
        addDisposable(HttpHelper.commitBaseUserInfo(baseUserInfo), new BaseObserver<BaseUserInfo>(getView(), "提交中...") {
            @Override
            public void onSuccess(BaseUserInfo data) {
                getView().commitSuccess(data, onlyHeader);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void deleteFollowMedical(String id, final int position) {
        // As in the other delete methods, the observer gets no view, and on success the caller's
        // position is passed back so the view can remove that row.
        addDisposable(HttpHelper.deleteFollowMedical(id), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().deleteFollowMedicalSuccess(position);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void getFollowMedicalList() {
        // Outside a batch this list is fetched only when the last batch failed to load it, which
        // makes a standalone call a retry. Inside a batch showLoading is false and the request
        // always goes out.
        if (showLoading && !followMedicalError) {
            return;
        }
        addDisposable(HttpHelper.getFollowMedicalList(), new BaseObserver<List<FollowMedicalEntity>>(showLoading ? getView() : null) {
            @Override
            public void onSuccess(List<FollowMedicalEntity> data) {
                followMedicalError = false;
                getView().getFollowMedicalListSuccess(data);
                handleCount();
            }

            @Override
            public void onError(String msg) {
                // showLoading is read when the answer arrives. A retry that fails outside a batch
                // leaves followMedicalError set, so the list can be retried again.
                if (!showLoading) {
                    followMedicalError = true;
                    handleCount();
                }
                ToastUtils.showShort(msg);
            }
        });
    }

    public void addMyDisease(String id, final String name, int type, final String startTime, final String endTime) {
        addDisposable(HttpHelper.addMyDisease(id, type, startTime, endTime), new BaseObserver<MyDiseaseEntity>(getView()) {
            @Override
            public void onSuccess(MyDiseaseEntity data) {
                // The name and dates given by the caller are copied onto the returned entity
                // before it reaches the view.
                data.setDiseaseName(name);
                data.setStartTime(startTime);
                data.setEndTime(endTime);
                getView().addMyDiseaseSuccess(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void deleteMyDisease(String id, final int position) {
        addDisposable(HttpHelper.deleteMyDisease(id), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().deleteMyDiseaseSuccess(position);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void getMyDiseaseList() {
        // Same retry guard as in getFollowMedicalList.
        if (showLoading && !myDiseaseError) {
            return;
        }
        addDisposable(HttpHelper.getMyDiseaseList(), new BaseObserver<List<MyDiseaseEntity>>(showLoading ? getView() : null) {
            @Override
            public void onSuccess(List<MyDiseaseEntity> data) {
                myDiseaseError = false;
                getView().getMyDiseaseListSuccess(data);
                handleCount();
            }

            @Override
            public void onError(String msg) {
                if (!showLoading) {
                    myDiseaseError = true;
                    handleCount();
                }
                ToastUtils.showShort(msg);
            }
        });
    }

    public void addAllergy(String allergyId, final String allergyName) {
        addDisposable(HttpHelper.addAllergy(allergyId), new BaseObserver<AllergyEntity>(getView()) {
            @Override
            public void onSuccess(AllergyEntity data) {
                // The caller's allergen name is set on the returned entity before the view gets
                // it.
                data.setAllergenName(allergyName);
                getView().addAllergySuccess(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void deleteAllergy(String id, final int position) {
        addDisposable(HttpHelper.deleteAllergy(id), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().deleteAllergySuccess(position);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void getAllergyList() {
        if (showLoading && !allergyError) {
            return;
        }
        addDisposable(HttpHelper.getAllergyList(), new BaseObserver<List<AllergyEntity>>(showLoading ? getView() : null) {
            @Override
            public void onSuccess(List<AllergyEntity> data) {
                allergyError = false;
                getView().getAllergyListSuccess(data);
                handleCount();
            }

            @Override
            public void onError(String msg) {
                if (!showLoading) {
                    allergyError = true;
                    handleCount();
                }
                ToastUtils.showShort(msg);
            }
        });
    }

    public void addFamilyDisease(String familyName, String familyDiseaseId, final String diseaseName, String isCure) {
        // The family member name and the cure status are turned into indexes by ArrayHelper, and
        // those indexes are sent instead of the strings.
        int familyNameIndex = ArrayHelper.getFamilyIndex(familyName);
        int isCureIndex = ArrayHelper.getIsCureIndex(isCure);
        addDisposable(HttpHelper.addFamilyDisease(familyNameIndex, familyDiseaseId, isCureIndex), new BaseObserver<FamilyHistoryDiseaseEntity>(getView()) {
            @Override
            public void onSuccess(FamilyHistoryDiseaseEntity data) {
                data.setDiseaseName(diseaseName);
                getView().addFamilyDiseaseSuccess(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void deleteFamilyDisease(String id, final int position) {
        addDisposable(HttpHelper.deleteFamilyDisease(id), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().deleteFamilyDiseaseSuccess(position);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void getFamilyDiseaseList() {
        if (showLoading && !familyDiseaseError) {
            return;
        }
        addDisposable(HttpHelper.getFamilyDiseaseList(), new BaseObserver<List<FamilyHistoryDiseaseEntity>>(showLoading ? getView() : null) {
            @Override
            public void onSuccess(List<FamilyHistoryDiseaseEntity> data) {
                familyDiseaseError = false;
                getView().getFamilyDiseaseListSuccess(data);
                handleCount();
            }

            @Override
            public void onError(String msg) {
                if (!showLoading) {
                    familyDiseaseError = true;
                    handleCount();
                }
                ToastUtils.showShort(msg);
            }
        });
    }

    public void addPregnant(String pregnantStartTime, String pregnantEndTime) {
        addDisposable(HttpHelper.addPregnant(pregnantStartTime, pregnantEndTime), new BaseObserver<PregnantEntity>(getView()) {
            @Override
            public void onSuccess(PregnantEntity data) {
                getView().addPregnantSuccess(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void deletePregnant(String id, final int position) {
        addDisposable(HttpHelper.deletePregnant(id), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().deletePregnantSuccess(position);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void getPregnantList() {
        if (showLoading && !pregnantError) {
            return;
        }
        addDisposable(HttpHelper.getPregnantList(), new BaseObserver<List<PregnantEntity>>(showLoading ? getView() : null) {
            @Override
            public void onSuccess(List<PregnantEntity> data) {
                pregnantError = false;
                getView().getPregnantListSuccess(data);
                handleCount();
            }

            @Override
            public void onError(String msg) {
                if (!showLoading) {
                    pregnantError = true;
                    handleCount();
                }
                ToastUtils.showShort(msg);
            }
        });
    }

    public void deleteAuth(String id, final int position) {
        addDisposable(HttpHelper.deleteAuthInfo(id), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().deleteAuthSuccess(position);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void getAuthList() {
        if (showLoading && !authError) {
            return;
        }
        addDisposable(HttpHelper.getAuthInfoList(), new BaseObserver<List<AuthListEntity>>(showLoading ? getView() : null) {
            @Override
            public void onSuccess(List<AuthListEntity> data) {
                authError = false;
                getView().getAuthInfoListSuccess(data);
                handleCount();
            }

            @Override
            public void onError(String msg) {
                if (!showLoading) {
                    authError = true;
                    handleCount();
                }
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * If a request is added here or removed, count must change with it. A count too high never
     * reaches zero, so the dialog stays. A count too low ends the batch early, and the later
     * callbacks are no longer counted.
     */
    public void getUserInfoAndDetailInfo() {
        // one per request started below
        count = 7;
        // Must be cleared before any getter is called. While it is true the list getters return
        // early and their observers would get the view.
        showLoading = false;
        getView().showLoadingDialog("加载中");
        getBaseUserInfo();
        getMyDiseaseList();
        getFollowMedicalList();
        getAuthList();
        getAllergyList();
        getFamilyDiseaseList();
        getPregnantList();
    }

    private void handleCount() {
        // Outside a batch there is nothing to count, so retries and standalone loads return here.
        if (showLoading) {
            return;
        }
        count--;
        // Example: the seven requests answer in any order, with six successes and a user info
        // failure. The seventh callback takes count from 1 to 0, restores showLoading, hides the
        // dialog and then raises getUserInfoError. Failures of list loads only leave their flags
        // set.
        if (count == 0) {
            showLoading = true;
            getView().hideLoadingDialog();
            if (userInfoError) {
                getView().getUserInfoError();
            }
        } else {
            showLoading = false;
        }
    }

    //上传图片
    public void uploadImage(final Uri uri) {
        // getFile queries the content resolver here and again in each callback to get the local
        // path.
        addDisposable(HttpHelper.uploadImage(getFile(uri)), new BaseObserver<FileUploadEntity>(getView()) {
            @Override
            public void onSuccess(FileUploadEntity data) {
                data.setUpload(true);

                data.setLocalPath(getFile(uri).getPath());
                getView().uploadImageSuccess(data);
            }

            @Override
            public void onError(String msg) {
                // A failure is still reported through uploadImageSuccess, as an entity with upload
                // set to false and the local path, so the view must check that flag.
                FileUploadEntity fileUploadEntity = new FileUploadEntity();
                fileUploadEntity.setUpload(false);
                fileUploadEntity.setLocalPath(getFile(uri).getPath());
                getView().uploadImageSuccess(fileUploadEntity);
            }
        });
    }

    public void uploadImage(final String path) {
        addDisposable(HttpHelper.uploadImage(new File(path)), new BaseObserver<FileUploadEntity>(getView()) {
            @Override
            public void onSuccess(FileUploadEntity data) {
                data.setUpload(true);

                data.setLocalPath(path);
                getView().uploadImageSuccess(data);
            }

            @Override
            public void onError(String msg) {
                FileUploadEntity fileUploadEntity = new FileUploadEntity();
                fileUploadEntity.setUpload(false);
                fileUploadEntity.setLocalPath(path);
                getView().uploadImageSuccess(fileUploadEntity);
            }
        });
    }

    public void uploadImage(@NonNull List<String> pathList) {
        // An empty list only shows a toast and sends no request.
        if (null != pathList && pathList.size() > 0) {
            // Each file is uploaded as its own request. Every callback appends to uploadResult,
            // and the callback that brings its size to uploadcount reports the whole list and
            // hides the dialog.
            int uploadcount = pathList.size();
            final List<FileUploadEntity> uploadResult = new ArrayList<>();
            getView().showLoadingDialog("图片上传中...");
            for (final String s : pathList) {
                addDisposable(HttpHelper.uploadImage(new File(s)), new BaseObserver<FileUploadEntity>() {
                    @Override
                    public void onSuccess(FileUploadEntity data) {
                        data.setLocalPath(s);
                        data.setUpload(true);
                        // Results are stored in the order the answers arrive, not the order of
                        // pathList. Example: with paths A, B and C, if C answers first and B fails
                        // last, the list is C, A, B, and B's callback triggers the completion.
                        uploadResult.add(data);
                        if (uploadResult.size() == uploadcount) {
                            getView().uploadImageComplete(uploadResult);
                            getView().hideLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // The failure entity gets only the local path; setUpload is not called on
                        // it.
                        FileUploadEntity fileUploadEntity = new FileUploadEntity();
                        fileUploadEntity.setLocalPath(s);
                        uploadResult.add(fileUploadEntity);
                        if (uploadResult.size() == uploadcount) {
                            getView().uploadImageComplete(uploadResult);
                            getView().hideLoadingDialog();
                        }
                    }
                });
            }
        } else ToastUtils.showShort("没有选择图片");
    }

    //根据uri获取文件路径
    private File getFile(Uri uri) {
        // Stays at this value when the cursor has no row or has no DATA column, and the File is
        // then built from it.
        String path = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getView().getContext().getContentResolver().query(uri, proj, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index >= 0) {
                    path = cursor.getString(column_index);
                }
            }
        } finally {
            // In finally, so the cursor is closed even when reading the row throws.
            cursor.close();
        }
        return new File(path);
    }

    public void setMainDisease(final String id) {
        // The observer gets the view. On success, the id given by the caller is passed to
        // setMainDiseaseSuccess rather than anything from the response.
        addDisposable(HttpHelper.setMyMainDisease(id), new BaseObserver<String>(getView()) {
            @Override
            public void onSuccess(String data) {
                getView().setMainDiseaseSuccess(id);
            }

            @Override
            public void onError(String msg) {
                // Shows a fixed message instead of the msg from the error.
                ToastUtils.showShort("操作失败");
            }
        });
    }
}
