/*
 * Drives the screen for picking additional conditions for a disease and attaching them to a
 * medical record. Every method starts one HttpHelper request and registers it with addDisposable
 * together with a BaseObserver, whose onSuccess hands the result to the IAddMedicalAdditionalView
 * from getView(). The add and submit paths show a short toast on failure. Search, delete and
 * recommendation leave onError empty, so the view hears nothing when those fail.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.medical_additional;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.AdditionalEntity;
import com.soltevio.wanzhongyixin.entity.ListEntity;
import com.soltevio.wanzhongyixin.entity.MedicalAdditionalEntity;
import com.soltevio.wanzhongyixin.entity.RecommendAdditionalEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class AddMedicalAdditionalPresenter extends BasePresenter<IAddMedicalAdditionalView> {

    /**
     * 搜索附加条件
     */
    public void searchAdditional(String diseaseId, String keyWord) {
        // keyWord must be non-null because its length is read in the callback; an empty keyword
        // passes the results through unchanged.
        addDisposable(HttpHelper.searchAdditional(diseaseId, keyWord), new BaseObserver<List<AdditionalEntity>>() {
            @Override
            public void onSuccess(List<AdditionalEntity> data) {
                if (data != null) {
                    // When no result's text equals the typed keyword exactly (equals, so case and
                    // spaces count), an entry holding only that text and no id is appended so the
                    // user can still pick it. For example, keyword "cough" with results ["night
                    // cough"] becomes ["night cough", "cough"], while results ["cough"] stay as
                    // they are.
                    if (keyWord.length() > 0) {
                        boolean keywordSame = false;
                        for (AdditionalEntity additionalEntity : data) {
                            if (keyWord.equals(additionalEntity.getInfoAdd())) {
                                keywordSame = true;
                                break;
                            }
                        }
                        if (!keywordSame) {
                            AdditionalEntity additionalEntity = new AdditionalEntity();
                            additionalEntity.setInfoAdd(keyWord);
                            data.add(additionalEntity);
                        }
                    }
                    // A null response never reaches the view.
                    getView().searchAdditionalResult(data);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 添加附加条件
     *
     * @param diseaseId
     * @param info
     */
    public void addAdditional(String diseaseId, String info) {
        // The observer also receives the view and a progress text. A null body is treated as
        // failure, and only a non-null entity reaches addAdditionalSuccess.
        addDisposable(HttpHelper.addAdditional(diseaseId, info), new BaseObserver<AdditionalEntity>(getView(), "添加中...") {
            @Override
            public void onSuccess(AdditionalEntity data) {
                if (data != null) {
                    ToastUtils.showShort("添加成功");
                    getView().addAdditionalSuccess(data);
                } else {
                    ToastUtils.showShort("添加失败");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void addAdditionalToMedical(String medicalId, AdditionalEntity additionalEntity) {
        // Only the id of the given entity is sent. Its text is then copied onto the returned
        // entity, overwriting any text the response held, before the view gets it.
        addDisposable(HttpHelper.addAdditionalToMedical(medicalId, additionalEntity.getId()), new BaseObserver<AdditionalEntity>() {
            @Override
            public void onSuccess(AdditionalEntity data) {
                if (data != null) {
                    data.setInfoAdd(additionalEntity.getInfoAdd());
                    getView().addAdditionalToMedicalSuccess(data);
                } else {
                    ToastUtils.showShort("添加失败");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void deleteAdditional(final int position, final SelectedLabel selectedLabel) {
        // Only the label id is sent. The position and label the caller passed are handed back
        // untouched so the view can remove that row, and the response text is ignored.
        addDisposable(HttpHelper.deleteAdditional(selectedLabel.getLabelId()), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().deleteAdditionalSuccess(position, selectedLabel);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 获取推荐附加条件
     *
     * @param caseId
     */
    public void getRecommendAdditional(String caseId) {
        addDisposable(HttpHelper.getRecommendAdditional(caseId), new BaseObserver<RecommendAdditionalEntity>(getView()) {
            @Override
            public void onSuccess(RecommendAdditionalEntity data) {
                // The response is forwarded as is, null included.
                getView().getRecommendSuccess(data);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void addAdditionalListToMedical(List<SelectedLabel> labels, String medicalId) {
        List<MedicalAdditionalEntity> medicalAdditionalEntities=new ArrayList<>();
        // Every label must really be a MedicalAdditionalEntity, or the cast throws
        // ClassCastException before any request is sent. An empty list still submits an empty
        // ListEntity.
        for (SelectedLabel medicalAdditionalEntity:labels){
            medicalAdditionalEntities.add((MedicalAdditionalEntity)medicalAdditionalEntity);
        }
        ListEntity<MedicalAdditionalEntity> labelsEntity=new ListEntity<>();
        labelsEntity.setList(medicalAdditionalEntities);
        addDisposable(HttpHelper.addAdditionalListToMedical(labelsEntity, medicalId), new BaseObserver<String>(getView(),"正在提交...") {
            @Override
            public void onSuccess(String data) {
                    // The response text is ignored; any success counts.
                    getView().addAdditionalListSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
