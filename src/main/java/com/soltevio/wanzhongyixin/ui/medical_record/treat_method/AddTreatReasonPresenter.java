/*
 * Lets the user add a treat reason, either as a symptom or as a general purpose, and searches or
 * recommends existing reasons for the attached IAddTreatReasonView. addTreatReason shows a
 * two-option center dialog, and the chosen index decides which HttpHelper add request runs. Both
 * success paths pass through onAddSuccess, which wraps the returned id and name in a
 * TreatReasonEntity tagged 1 or 2. searchTreatReason flattens the server's two result groups into
 * one list, puts a name-only header before each non-empty group, and appends the raw keyword when
 * no row's name equals it. All three requests are registered through addDisposable from
 * BasePresenter.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.PurposeEntity;
import com.soltevio.wanzhongyixin.entity.RecommendTreatReasonEntity;
import com.soltevio.wanzhongyixin.entity.SearchTreatReasonResult;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.entity.SymptomEntity;
import com.soltevio.wanzhongyixin.entity.TreatReasonEntity;
import com.soltevio.wanzhongyixin.helper.CenterSingleChooseCallback;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class AddTreatReasonPresenter extends BasePresenter<IAddTreatReasonView> {

    /**
     * Nothing is sent until the user picks an option in the dialog. The label then goes unchanged
     * to whichever add endpoint matches that choice.
     */
    public void addTreatReason(String label) {
        SelectedLabel selectedLabel = new TreatReasonEntity();
        selectedLabel.setLabel(label);


        // The order of the options matters: the callback maps index 0 to the symptom request and
        // any other index to the purpose request.
        String[] array = {"症状", "一般治疗目的"};

        // The view must be attached at this point, because its Context is needed to show the
        // dialog.
        DialogHelper.showCenterDialog(getView().getContext(), array, new CenterSingleChooseCallback() {
            @Override
            public void callback(int position) {
                if (position == 0) {
                    //症状
                    addDisposable(HttpHelper.addSymptom(label), new BaseObserver<SymptomEntity>() {
                        @Override
                        public void onSuccess(SymptomEntity data) {
                            // A response counts as added only when it is non-null and carries a
                            // non-empty id. Otherwise a failure toast is shown and the view is not
                            // told.
                            if (data != null && !TextUtils.isEmpty(data.getId())) {
                                ToastUtils.showShort("添加成功");
                                // Type 1 tags the new reason as coming from the symptom request.
                                onAddSuccess(data.getId(), data.getSymptomName(), 1);
                            } else {
                                ToastUtils.showShort("添加失败");
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils.showShort(msg);
                        }
                    });
                } else {
                    //一般治疗目的
                    addDisposable(HttpHelper.addPurpose(label), new BaseObserver<PurposeEntity>() {
                        @Override
                        public void onSuccess(PurposeEntity data) {
                            if (data != null && !TextUtils.isEmpty(data.getId())) {
                                ToastUtils.showShort("添加成功");
                                // Type 2 tags it as a general purpose. The purpose entity exposes
                                // its name through getName rather than getSymptomName, so each
                                // branch reads the name itself.
                                onAddSuccess(data.getId(), data.getName(), 2);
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
            }
        });
    }

    /**
     * Turns both kinds of add result into one TreatReasonEntity, so the view gets a single type
     * through addTreatReasonSuccess. Only the id, name and type are set.
     */
    private void onAddSuccess(String id, String name, int type) {
        TreatReasonEntity reasonEntity = new TreatReasonEntity();
        reasonEntity.setPurposeId(id);
        reasonEntity.setPurposeName(name);
        reasonEntity.setPurposeType(type);
        getView().addTreatReasonSuccess(reasonEntity);
    }

    /**
     * Example: in-case [A], not-in-case [B, C] and keyword "X" give [header, A, header, B, C, X].
     * If the keyword is "A", the trailing row is not added.
     */
    public void searchTreatReason(String diseaseId, String keyWord) {
        addDisposable(HttpHelper.searchTreatReason(keyWord), new BaseObserver<SearchTreatReasonResult>() {
            @Override
            public void onSuccess(SearchTreatReasonResult data) {
                List<TreatReasonEntity> list = new ArrayList<>();
                if (null != data) {
                    if (data.getInCaseList() != null && data.getInCaseList().size() > 0) {
                        // Header rows hold only a purpose name and have no id.
                        TreatReasonEntity entity = new TreatReasonEntity();
                        entity.setPurposeName("选择我病历中的疾病或症状：");
                        list.add(entity);
                        list.addAll(data.getInCaseList());
                    }
                    if (data.getNotInCaseList() != null && data.getNotInCaseList().size() > 0) {
                        TreatReasonEntity entity = new TreatReasonEntity();
                        entity.setPurposeName("选择添加到我病历中：");
                        list.add(entity);
                        list.addAll(data.getNotInCaseList());
                    }
                }

                // The keyword is appended as a last row, with the keyword as both its id and its
                // name, only when no row's name equals it exactly. A header whose text matched the
                // keyword would also suppress it.
                if(keyWord.length() > 0){
                    boolean have = false;
                    for (TreatReasonEntity entity : list) {
                        if(keyWord.equals(entity.getPurposeName())){
                            have = true;
                            break;
                        }
                    }
                    if(!have){
                        TreatReasonEntity treatReasonEntity = new TreatReasonEntity();
                        treatReasonEntity.setPurposeName(keyWord);
                        treatReasonEntity.setPurposeId(keyWord);
                        list.add(treatReasonEntity);
                    }
                }
                getView().searchTreatReasonSuccess(list);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * The recommendation response goes straight to the view, and a failed request shows nothing.
     */
    public void getRecommendReason(String diseaseId) {
        addDisposable(HttpHelper.getRecommendTreatReason(diseaseId), new BaseObserver<RecommendTreatReasonEntity>() {
            @Override
            public void onSuccess(RecommendTreatReasonEntity data) {
                getView().getRecommendSuccess(data);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }
}
