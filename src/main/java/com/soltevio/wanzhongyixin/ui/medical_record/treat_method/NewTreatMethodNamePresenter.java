/*
 * Backs the method-name picker: it searches methods by keyword, adds a new method name, and loads
 * disease recommendations, each as one HttpHelper request registered with addDisposable. Search
 * results from the server's two groups are flattened into one list of MethodResultEntity rows,
 * with a name-only header before each non-empty group. The keyword is appended as its own row when
 * no row's name equals it. Add and recommendation responses go to the view unchanged, and each
 * error message is shown as a short toast.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.MethodResultEntity;
import com.soltevio.wanzhongyixin.entity.RecommendTreatMethodEntity;
import com.soltevio.wanzhongyixin.entity.SearchMethodResult;
import com.soltevio.wanzhongyixin.entity.TreatMethodNameEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class NewTreatMethodNamePresenter extends BasePresenter<NewITreatMethodNameView> {

    /**
     * Example: mine [Massage], others [Acupuncture] and keyword "Cupping" give [header, Massage,
     * header, Acupuncture, Cupping]. With keyword "Massage", the trailing keyword row is not
     * added.
     */
    public void searchTreatMethod(String keyWord) {
        addDisposable(HttpHelper.searchTreatMethodWithMine(keyWord), new BaseObserver<SearchMethodResult>() {
            @Override
            public void onSuccess(SearchMethodResult data) {
                List<MethodResultEntity> list = new ArrayList<>();
                if (null != data) {
                    if (data.getInCaseList() != null && data.getInCaseList().size() > 0) {
                        // Header rows set only a treatment name and carry no id.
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

                // Matching uses exact, case-sensitive name equality over every row, headers
                // included. The appended row has the keyword as both its id and its name.
                if(keyWord.length() > 0){
                    boolean have = false;
                    for (MethodResultEntity entity : list) {
                        if(keyWord.equals(entity.getTreatmentName())){
                            have = true;
                            break;
                        }
                    }
                    if(!have){
                        MethodResultEntity methodResultEntity = new MethodResultEntity();
                        methodResultEntity.setTreatmentName(keyWord);
                        methodResultEntity.setId(keyWord);
                        list.add(methodResultEntity);
                    }
                }
                // The list is delivered even when it is empty, for example after a null response
                // with an empty keyword.
                getView().searchSuccess(list);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void addTreatMethodName(String name) {
        addDisposable(HttpHelper.addTreatMethodName(name), new BaseObserver<TreatMethodNameEntity>() {
            @Override
            public void onSuccess(TreatMethodNameEntity data) {
                // The entity goes to the view as it is, possibly null, and the activity ignores a
                // null one.
                getView().addTreatMethodNameSuccess(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void getRecommendMethod(String diseaseId) {
        addDisposable(HttpHelper.getRecommendTreatMethod(diseaseId), new BaseObserver<RecommendTreatMethodEntity>() {
            @Override
            public void onSuccess(RecommendTreatMethodEntity data) {
                getView().getRecommendSuccess(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
