/*
 * Sends three network requests for the hospitalization-reason screen through HttpHelper, registers
 * each with addDisposable, and passes the results to the view. Search results are flattened into
 * one list with header rows, plus an extra row holding the keyword when no entry matches it
 * exactly. Adding a reason posts the text and turns the response into a TreatReasonEntity.
 * Recommendations are passed to the view unchanged.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.information;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.RecommendHospitalizationEntity;
import com.soltevio.wanzhongyixin.entity.SearchTreatReasonResult;
import com.soltevio.wanzhongyixin.entity.SymptomEntity;
import com.soltevio.wanzhongyixin.entity.TreatReasonEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class AddHospitalizationReasonPresenter  extends BasePresenter<IAddHospitalizationReasonView> {
    public void searchHospitalizationReason(String keyWord) {
        addDisposable(HttpHelper.searchHospitalizationReason(keyWord), new BaseObserver<SearchTreatReasonResult>() {
            @Override
            public void onSuccess(SearchTreatReasonResult data) {
                // The list order is the in-case header and items, then the not-in-case header and
                // items, then the keyword row. For example, keyword "x" with in-case [A] and no
                // not-in-case items gives [header, A, "x"] unless A is named "x". Headers are
                // entities that carry only a name.
                List<TreatReasonEntity> list = new ArrayList<>();
                if (data != null) {
                    if (data.getInCaseList() != null && data.getInCaseList().size() > 0) {
                        TreatReasonEntity treatReasonEntity=new TreatReasonEntity();
                        treatReasonEntity.setPurposeName("选择我病例中的疾病或症状:");
                        list.add(treatReasonEntity);
                        list.addAll(data.getInCaseList());
                    }
                    if (data.getNotInCaseList() != null && data.getNotInCaseList().size() > 0) {
                        TreatReasonEntity treatReasonEntity=new TreatReasonEntity();
                        treatReasonEntity.setPurposeName("将疾病或症状添加到我的病历中:");
                        list.add(treatReasonEntity);
                        list.addAll(data.getNotInCaseList());
                    }
                }
                if (keyWord.length() > 0) {
                    boolean have = false;
                    for (TreatReasonEntity entity : list) {
                        // The match is exact and case-sensitive, and header rows are checked along
                        // with real items.
                        if (keyWord.equals(entity.getPurposeName())) {
                            have = true;
                            break;
                        }
                    }
                    if (!have) {
                        TreatReasonEntity treatReasonEntity=new TreatReasonEntity();
                        treatReasonEntity.setPurposeName(keyWord);
                        // The keyword row carries the keyword as both name and id, since it has no
                        // server id.
                        treatReasonEntity.setPurposeId(keyWord);
                        list.add(treatReasonEntity);
                    }
                }
                getView().searchReasonSuccess(list);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void addHospitalizationReason(String label) {
        addDisposable(HttpHelper.addSymptom(label), new BaseObserver<SymptomEntity>(getView(), "提交中...") {
            @Override
            public void onSuccess(SymptomEntity data) {
                // A response only counts as success when it has a non-empty id. The entity is
                // built from the symptom name and id with purpose type 1.
                if (data != null && !TextUtils.isEmpty(data.getId())) {
                    ToastUtils.showShort("添加成功");
                    TreatReasonEntity treatReasonEntity=new TreatReasonEntity();
                    treatReasonEntity.setPurposeName(data.getSymptomName());
                    treatReasonEntity.setPurposeId(data.getId());
                    treatReasonEntity.setPurposeType(1);
                    getView().addHospitalizationReasonSuccess(treatReasonEntity);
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

    public void getRecommendReason(String diseaseId) {
        addDisposable(HttpHelper.getRecommendHospitalizationReason(diseaseId), new BaseObserver<RecommendHospitalizationEntity>(getView()) {
            @Override
            public void onSuccess(RecommendHospitalizationEntity data) {
                getView().getRecommendSuccess(data);
            }

            // Errors are ignored, so the view is not called and the recommendation sections keep
            // their layout visibility.
            @Override
            public void onError(String msg) {
            }
        });
    }
}
