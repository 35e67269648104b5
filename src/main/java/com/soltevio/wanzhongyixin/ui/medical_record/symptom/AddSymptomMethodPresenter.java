/*
 * Runs the network calls for the add-treatment-method screen and hands results back through
 * IAddSymptomMethodView. Each request is registered with addDisposable along with a BaseObserver
 * whose onSuccess calls one view method: search results, a newly created method name, the
 * recommendation lists or confirmation of the submitted list. searchTreatMethod also turns the
 * server's two result groups into one flat list for the search adapter.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.symptom;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.ListEntity;
import com.soltevio.wanzhongyixin.entity.MethodFromSymptom;
import com.soltevio.wanzhongyixin.entity.MethodResultEntity;
import com.soltevio.wanzhongyixin.entity.RecommendMethodEntity;
import com.soltevio.wanzhongyixin.entity.SearchMethodResult;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.entity.TreatMethodNameEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class AddSymptomMethodPresenter extends BasePresenter<IAddSymptomMethodView> {

    public void searchTreatMethod(final String keyWord) {
        addDisposable(HttpHelper.searchTreatMethodWithMine(keyWord), new BaseObserver<SearchMethodResult>() {
            @Override
            public void onSuccess(SearchMethodResult data) {
                // Flattens the response: a name-only header row comes before each non-empty group,
                // with in-case matches first.
                List<MethodResultEntity> list = new ArrayList<>();
                if (data != null) {
                    if (data.getInCaseList() != null && data.getInCaseList().size() > 0) {
                        MethodResultEntity methodResultEntity = new MethodResultEntity();
                        methodResultEntity.setTreatmentName("在我的治疗方法中选择:");
                        list.add(methodResultEntity);
                        list.addAll(data.getInCaseList());
                    }

                    if (data.getNotInCaseList() != null && data.getNotInCaseList().size() > 0) {
                        MethodResultEntity methodResultEntity = new MethodResultEntity();
                        methodResultEntity.setTreatmentName("添加到我的病历中:");
                        list.add(methodResultEntity);
                        list.addAll(data.getNotInCaseList());
                    }
                }
                // When no row's name equals the keyword exactly, the keyword is appended as a row
                // using its text as both name and id. For keyword "ab" with in-case [ab1] and
                // nothing else, the list becomes header, ab1, ab; with in-case [ab], no extra row
                // is added.
                if (keyWord.length() > 0) {
                    boolean have = false;
                    for (MethodResultEntity entity : list) {
                        if (keyWord.equals(entity.getTreatmentName())) {
                            have = true;
                            break;
                        }
                    }
                    if (!have) {
                        MethodResultEntity methodResultEntity = new MethodResultEntity();
                        methodResultEntity.setTreatmentName(keyWord);
                        methodResultEntity.setId(keyWord);
                        list.add(methodResultEntity);
                    }
                }
                // Also reached when the response is null, and the view then gets only the keyword
                // row.
                getView().searchSuccess(list);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void addTreatMethodName(String treatmentName) {
        // Sends only the name; the created entity, with its id, goes to addTreatMethodNameSuccess.
        addDisposable(HttpHelper.addTreatMethodName(treatmentName), new BaseObserver<TreatMethodNameEntity>(getView(), "提交中...") {
            @Override
            public void onSuccess(TreatMethodNameEntity data) {
                getView().addTreatMethodNameSuccess(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void getRecommendMethod(String symptomId, int type) {
        addDisposable(HttpHelper.getRecommendMethod(symptomId, type), new BaseObserver<RecommendMethodEntity>(getView()) {
            @Override
            public void onSuccess(RecommendMethodEntity data) {
                getView().getRecommendSuccess(data);
            }

            // Failures are ignored, so the recommendation sections keep their current state.
            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Every label must be a MethodFromSymptom or the cast throws ClassCastException; the copies
     * are wrapped in a ListEntity for the request.
     */
    public void addMethodForSymptom(String caseSymptomId, List<SelectedLabel> selectedLabels, int type) {
        ListEntity<MethodFromSymptom> listEntity = new ListEntity<>();
        List<MethodFromSymptom> list = new ArrayList<>();
        for (SelectedLabel selectedLabel : selectedLabels) {
            MethodFromSymptom method = (MethodFromSymptom) selectedLabel;
            list.add(method);
        }
        listEntity.setList(list);
        addDisposable(HttpHelper.addMethodForSymptom(caseSymptomId, listEntity, type), new BaseObserver<String>(getView(), "提交中...") {
            @Override
            public void onSuccess(String data) {
                getView().addMethodForSymptomSuccess(data);
            }

            // The error message is shown on failure, and the screen stays open.
            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
