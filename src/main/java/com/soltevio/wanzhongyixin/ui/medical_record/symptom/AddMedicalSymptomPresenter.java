/*
 * Sends the symptom screen's network requests through HttpHelper and reports replies to its
 * IAddMedicalSymptomView through getView(). Each request is registered with addDisposable. The
 * user-visible saves pass the view and a progress text to BaseObserver. Failures show as toasts,
 * except search and recommendation errors, which are ignored.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.symptom;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.ListEntity;
import com.soltevio.wanzhongyixin.entity.MedicalSymptomEntity;
import com.soltevio.wanzhongyixin.entity.RecommendSymptomEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.entity.SymptomEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class AddMedicalSymptomPresenter extends BasePresenter<IAddMedicalSymptomView> {


    /**
     * When no result's name equals the keyword exactly, adds a row holding only the typed name so
     * a new symptom can be created. For example, keyword "cough" with the single result "dry
     * cough" gives two rows, the last without an id. A null reply never reaches the view.
     */
    public void searchSymptom(String diseaseId, String keyWord){
        addDisposable(HttpHelper.searchSymptom(diseaseId, keyWord), new BaseObserver<List<SymptomEntity>>() {
            @Override
            public void onSuccess(List<SymptomEntity> data) {
                if (data!=null) {
                    if (keyWord.length() > 0) {
                        boolean have = false;
                        for (SymptomEntity entity : data) {
                            if (keyWord.equals(entity.getSymptomName())) {
                                have = true;
                                break;
                            }
                        }
                        if (!have) {
                            SymptomEntity symptomEntity = new SymptomEntity();
                            symptomEntity.setSymptomName(keyWord);
                            data.add(symptomEntity);
                        }

                    }
                    getView().searchSymptomResult(data);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Creates a symptom from its name. Only a reply with a non-empty id counts as success and is
     * passed on; otherwise a failure toast shows.
     */
    public void addSymptom(SymptomEntity symptomEntity){
        addDisposable(HttpHelper.addSymptom(symptomEntity.getSymptomName()), new BaseObserver<SymptomEntity>(getView(),"提交中...") {
            @Override
            public void onSuccess(SymptomEntity data) {
                if (data!=null && !TextUtils.isEmpty(data.getId())){
                    ToastUtils.showShort("添加成功");
                    getView().addSymptomSuccess(data);
                }else{
                    ToastUtils.showShort("添加失败");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Links an existing symptom to the record by its id. The reply is given the chosen symptom's
     * name before it goes to the view.
     */
    public void addSymptomToMedical(String medicalId,SymptomEntity symptomEntity){
        addDisposable(HttpHelper.addSymptomToMedical(medicalId,symptomEntity.getId()), new BaseObserver<MedicalSymptomEntity>(getView(),"提交中...") {
            @Override
            public void onSuccess(MedicalSymptomEntity data) {
                data.setSymptomName(symptomEntity.getSymptomName());
                getView().addSymptomToMedicalSuccess(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Deletes by the label's labelId and passes position back so the view can drop that chip.
     */
    public void deleteSymptom(int position,SelectedLabel model){
        addDisposable(HttpHelper.deleteSymptom(model.getLabelId()), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().deleteSymptomSuccess(position);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void getRecommendSymptom(String diseaseId){
        // Errors are silent, so the recommend list stays as it was.
        addDisposable(HttpHelper.getRecommendSymptom(diseaseId), new BaseObserver<RecommendSymptomEntity>(getView()) {
            @Override
            public void onSuccess(RecommendSymptomEntity data) {
                getView().getRecommendSymptomSuccess(data);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Every label must be a MedicalSymptomEntity; any other SelectedLabel throws
     * ClassCastException before the request is made. The list is wrapped in a ListEntity body and
     * sent with caseId, which the activity fills with medicalId.
     */
    public void addSymptomListToMedical(List<SelectedLabel> selectedLabels,String caseId){
        List<MedicalSymptomEntity> entities=new ArrayList<>();
        for (SelectedLabel label : selectedLabels) {
            entities.add((MedicalSymptomEntity) label);
        }
        ListEntity<MedicalSymptomEntity> labelsEntity=new ListEntity<>();
        labelsEntity.setList(entities);
        addDisposable(HttpHelper.addSymptomListToMedical(labelsEntity,caseId), new BaseObserver<String>(getView(),"提交中...") {
            @Override
            public void onSuccess(String data) {
                getView().addSymptomListSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
