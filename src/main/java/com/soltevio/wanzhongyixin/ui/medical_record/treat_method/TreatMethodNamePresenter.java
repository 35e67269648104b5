/*
 * Runs the three network calls behind the treatment-name screen and passes each success to the
 * matching view callback, while each failure only shows its message as a toast. Every request is
 * registered through addDisposable with a BaseObserver. searchTreatMethod also reshapes its result
 * so the typed keyword can be offered as a new name.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.RecommendTreatMethodEntity;
import com.soltevio.wanzhongyixin.entity.TreatMethodNameEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class TreatMethodNamePresenter extends BasePresenter<ITreatMethodNameView> {
    public void searchTreatMethod(String keyword) {
        addDisposable(HttpHelper.searchTreatMethod(keyword), new BaseObserver<List<TreatMethodNameEntity>>() {
            @Override
            public void onSuccess(List<TreatMethodNameEntity> list) {
                // A null response is treated as an empty list. The keyword entry added below then
                // makes it a list of one.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Offer the typed keyword as a new entry unless a result matches it exactly
                boolean needAdd = true;
                // The match is an exact, case-sensitive String.equals. For example, searching
                // "massage" returns ["massage therapy"], so an id-less "massage" entry is
                // appended, giving two entries.
                if (list.size() > 0) {
                    for (TreatMethodNameEntity entity : list) {
                        if (entity.getTreatmentName().equals(keyword)) {
                            needAdd = false;
                            break;
                        }
                    }
                }
                if (needAdd) {
                    // The appended entity has a name but no id, and the activity relies on that
                    // empty id to send it through addTreatMethodName.
                    TreatMethodNameEntity nameEntity = new TreatMethodNameEntity();
                    nameEntity.setTreatmentName(keyword);
                    list.add(nameEntity);

                }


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
                // The created entity is passed on unchecked. The view ignores a null one.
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
