/*
 * Drives the screen that adds or edits a medical record: it loads the record, its additional
 * entries and symptoms, submits extra details, uploads photos and deletes entries. Each public
 * method starts a request from HttpHelper (the batch upload starts one per photo). It hands that
 * request to addDisposable with a BaseObserver and forwards the result to a matching
 * IAddMedicalView callback. Most failures appear as short toasts, while the record fetch reports
 * them to the view instead. The deletions first ask for confirmation and send the request only
 * once the user agrees. The class keeps no fields, and the batch upload shares its counters only
 * among its own callbacks.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.add_medical;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.adapter.ChoosePhotoAdapter;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.common.net.ECallback;
import com.soltevio.wanzhongyixin.common.net.FileRequestBody;
import com.soltevio.wanzhongyixin.dialog.listener.DeleteSureDialogListener;
import com.soltevio.wanzhongyixin.entity.FileUploadEntity;
import com.soltevio.wanzhongyixin.entity.ImageEntity;
import com.soltevio.wanzhongyixin.entity.MedicalAddedEntity;
import com.soltevio.wanzhongyixin.entity.MedicalAdditionalEntity;
import com.soltevio.wanzhongyixin.entity.MedicalInfoEntity;
import com.soltevio.wanzhongyixin.entity.MedicalSymptomEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddMedicalPresenter extends BasePresenter<IAddMedicalView> {
    /**
     * Loads one record by id. A successful response with no body is treated as a failure, so the
     * view gets a single error path for both cases.
     */
    public void getMedicalInfo(String id) {
        addDisposable(HttpHelper.getMedicalInfo(id), new BaseObserver<MedicalInfoEntity>(getView()) {
            @Override
            public void onSuccess(MedicalInfoEntity data) {
                if (data!=null){
                    getView().getDataSuccess(data);
                }else {
                    getView().getDataError("获取数据失败");
                }
            }

            @Override
            public void onError(String msg) {
                getView().getDataError(msg);
            }
        });
    }

    /**
     * Sends the extra fields in params for record id. On failure only a toast is shown, so the
     * view gets no callback and keeps its current state.
     */
    public void addMedicalOtherInfo(String id, HashMap<String, Object> params) {
        addDisposable(HttpHelper.addMedicalOtherInfo(id, params), new BaseObserver<MedicalAddedEntity>(getView(),"提交中...") {
            @Override
            public void onSuccess(MedicalAddedEntity data) {
                getView().updateMedicalOtherInfoSuccess(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * The entity must be a MedicalAdditionalEntity because its id is read through a cast, and any
     * other SelectedLabel throws ClassCastException before a request is made. position and entity
     * are passed back unchanged so the view can remove the right row.
     */
    public void deleteAdditional(int position, SelectedLabel entity) {
        addDisposable(HttpHelper.deleteAdditional(((MedicalAdditionalEntity)entity).getId()), new BaseObserver<String>(getView(),"正在删除") {
            @Override
            public void onSuccess(String data) {
                getView().deleteAdditionalSuccess(position,entity);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Uploads only the first entry of paths, so the list must hold at least one item. Its content
     * Uri is resolved to a file path through getFile, wrapped in a FileRequestBody and sent as the
     * multipart field myFile.
     */
    public void uploadImage(List<ImageEntity> paths) {
        File file = getFile(paths.get(0).getUri());
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        FileRequestBody requestBody = new FileRequestBody(fileRequestBody, new ECallback());
        Log.i("sdfsf", file.getName());
        MultipartBody.Part part = MultipartBody.Part.createFormData("myFile", "fsfs", requestBody);
        addDisposable(HttpHelper.uploadImage(part), new BaseObserver<FileUploadEntity>() {
            @Override
            public void onSuccess(FileUploadEntity data) {
                getView().uploadImageSuccess(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Uploads each photo in the adapter that has a local path but no access path yet, with one
     * request per photo. It calls uploadImageComplete once, after all of those requests have
     * answered.
     */
    public void uploadImage(ChoosePhotoAdapter adapter) {
        List<FileUploadEntity> data = adapter.getData();
        if (data != null && data.size() > 0) {
            int total = data.size();
            List<Integer> needUploadArray = new ArrayList<>();
            for (int i = 0; i < total; i++) {
                // Items that already have an access path were uploaded earlier and are skipped, as
                // are items with no local file.
                if (CommonHelper.isEmpty(data.get(i).getAccess_path()) && CommonHelper.isNotEmpty(data.get(i).getLocalPath())) {
                    needUploadArray.add(i);
                }
            }
            int needUpload = needUploadArray.size();
            if (needUpload > 0) {
                // Both lists are shared by all callbacks of this batch, and their combined size
                // counts the answered requests. Example: with 3 photos needing upload, 2 successes
                // and 1 failure give finish 3 on the last answer, which hides the dialog and
                // reports false.
                List<Integer> success_result = new ArrayList<>();
                List<Integer> failed_result = new ArrayList<>();
                getView().showLoadingDialog("图片上传中...");
                for (Integer pos : needUploadArray) {
                    String path = data.get(pos).getLocalPath();
                    addDisposable(HttpHelper.uploadImage(path), new BaseObserver<FileUploadEntity>() {
                        @Override
                        public void onSuccess(FileUploadEntity nData) {
                            // The server entity replaces the adapter item at pos, keeping the
                            // local path and marking it as uploaded so a later call skips it.
                            nData.setLocalPath(path);
                            nData.setUpload(true);
                            adapter.modifyItem(pos,nData);
                            success_result.add(pos);
                            int finish = success_result.size() + failed_result.size();
                            if (finish == needUpload) {
                                getView().hideLoadingDialog();
                                getView().uploadImageComplete(failed_result.size() < 1);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // A failed item keeps its old entry in the adapter, so calling this
                            // method again retries only the items still lacking an access path.
                            failed_result.add(pos);
                            int finish = success_result.size() + failed_result.size();
                            if (finish == needUpload) {
                                getView().hideLoadingDialog();
                                getView().uploadImageComplete(failed_result.size() < 1);
                            }
                        }
                    });
                }
            } else {
                // Nothing needed uploading, so completion is reported at once without showing the
                // loading dialog.
                getView().uploadImageComplete(true);
            }

        } else {
            getView().uploadImageComplete(true);
        }

    }

    /**
     * Resolves a content Uri to a file system path by reading the MediaStore DATA column from the
     * first row. If there is no row or the column is absent, the initial empty path is kept. The
     * cursor is closed in finally even when reading fails.
     */
    private File getFile(Uri uri) {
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
            cursor.close();
        }
        return new File(path);

    }

    /**
     * Fetches the additional entries for record id and hands the list to refreshAdditional. Errors
     * are ignored, so the view keeps what it already shows.
     */
    public void getMedicalAdditional(String id) {
        addDisposable(HttpHelper.getMedicalAdditional(id), new BaseObserver<List<MedicalAdditionalEntity>>(getView()) {
            @Override
            public void onSuccess(List<MedicalAdditionalEntity> data) {
                getView().refreshAdditional(data);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Follows the same pattern as getMedicalAdditional for the symptom list, and errors are
     * likewise ignored.
     */
    public void getMedicalSymptom(String id) {
        addDisposable(HttpHelper.getMedicalSymptom(id), new BaseObserver<List<MedicalSymptomEntity>>(getView()) {
            @Override
            public void onSuccess(List<MedicalSymptomEntity> data) {
                getView().refreshSymptoms(data);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Asks for confirmation first, and the delete request is sent only from onSure. pos is handed
     * back so the view can drop that row.
     */
    public void deleteInformation(int pos, String id) {
        DialogHelper.showDeleteDialog(getView().getContext(), "确定删除该就诊信息？", new DeleteSureDialogListener() {
            @Override
            public void onSure() {
                addDisposable(HttpHelper.deleteInformation(id), new BaseObserver<String>(getView(), "正在删除") {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showShort("就诊信息删除成功");
                        getView().deleteInformationSuccess(pos);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
            }
        });
    }

    /**
     * Uses the same confirm-then-delete flow as deleteInformation, for a treatment method.
     */
    public void deleteTreatMethod(int pos, String id) {
        DialogHelper.showDeleteDialog(getView().getContext(), "确定删除该治疗方法？", new DeleteSureDialogListener() {
            @Override
            public void onSure() {
                addDisposable(HttpHelper.deleteTreatMethod(id), new BaseObserver<String>(getView(), "正在删除") {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showShort("治疗方法删除成功");
                        getView().deleteTreatMethodSuccess(pos);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
            }
        });

    }

    /**
     * outPos and pos are only echoed back to deleteAssessmentSuccess, letting the view locate the
     * assessment inside its parent item.
     */
    public void deleteAssessment(int outPos, int pos, String id) {
        DialogHelper.showDeleteDialog(getView().getContext(), "确定删除该评估信息？", new DeleteSureDialogListener() {
            @Override
            public void onSure() {
                addDisposable(HttpHelper.deleteMethodAssessment(id), new BaseObserver<String>(getView(), "正在删除") {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showShort("评估信息删除成功");
                        getView().deleteAssessmentSuccess(outPos, pos);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
            }
        });

    }

    /**
     * Confirms, then deletes the whole record. The id, rather than a position, is returned to
     * deleteMedicalSuccess.
     */
    public void deleteMedical(String id) {
        DialogHelper.showDeleteDialog(getView().getContext(), "确定删除该病历？", new DeleteSureDialogListener() {
            @Override
            public void onSure() {
                addDisposable(HttpHelper.deleteMedical(id), new BaseObserver<String>(getView(), "正在删除") {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showShort("病历删除成功");
                        getView().deleteMedicalSuccess(id);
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
