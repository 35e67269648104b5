/*
 * Makes the activity's three network requests through HttpHelper. Each is registered with
 * addDisposable, and its result goes back through getView(). The callbacks for searchEffect and
 * getRecommendEffect always forward their result. addEffect forwards only a created symptom with a
 * non-empty ID. Any request error only shows its message as a toast. searchEffect also reshapes
 * the search response into a single flat list with header rows.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.MethodEffectEntity;
import com.soltevio.wanzhongyixin.entity.RecommendEffectEntity;
import com.soltevio.wanzhongyixin.entity.SearchEffectResult;
import com.soltevio.wanzhongyixin.entity.SymptomEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class AddEffectPresenter extends BasePresenter<IAddEffectView> {
    /**
     * Creates a new symptom from free text. Success needs a non-null response with a non-empty ID,
     * which becomes the label's associated ID. The side-effect type is set to 1 before the label
     * is passed to addEffectSuccess.
     */
    public void addEffect(String label){
        addDisposable(HttpHelper.addSymptom(label), new BaseObserver<SymptomEntity>() {
            @Override
            public void onSuccess(SymptomEntity data) {
                if(data!=null&&!TextUtils.isEmpty(data.getId())){
                    ToastUtils.showShort("添加成功");
                    MethodEffectEntity selectedLabel = new MethodEffectEntity();
                    selectedLabel.setLabel(data.getSymptomName());
                    selectedLabel.setSideEffectAssociatedId(data.getId());
                    selectedLabel.setSideEffectType(1);
                    getView().addEffectSuccess(selectedLabel);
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

    public void searchEffect(String keyWord){
        addDisposable(HttpHelper.searchEffect(keyWord), new BaseObserver<SearchEffectResult>() {
            @Override
            public void onSuccess(SearchEffectResult data) {
                // Builds one flat list: a header entry with only a name, followed by its items,
                // for each non-empty group. For example, two in-case items and one not-in-case
                // item give header, a, b, header, c, which is five entries.
                List<MethodEffectEntity> list = new ArrayList<>();
                if(data!=null){
                    if(data.getInCaseList()!=null&&data.getInCaseList().size()>0){
                        MethodEffectEntity methodEffectEntity = new MethodEffectEntity();
                        methodEffectEntity.setSideEffectName("在我的个人资料中选择:");
                        list.add(methodEffectEntity);
                        list.addAll(data.getInCaseList());
                    }
                    if(data.getNotInCaseList()!=null&&data.getNotInCaseList().size()>0){
                        MethodEffectEntity methodEffectEntity = new MethodEffectEntity();
                        methodEffectEntity.setSideEffectName("添加到我的个人资料中:");
                        list.add(methodEffectEntity);
                        list.addAll(data.getNotInCaseList());
                    }
                }

                // Appends the typed keyword as its own entry, using it as both name and associated
                // ID, unless some entry's name equals it exactly. The match is case-sensitive and
                // compares the whole string.
                if(keyWord.length()>0){
                    boolean have = false;
                    for(MethodEffectEntity entity:list){
                        if(keyWord.equals(entity.getSideEffectName())){
                            have = true;
                            break;
                        }
                    }
                    if(!have){
                        MethodEffectEntity methodEffectEntity = new MethodEffectEntity();
                        methodEffectEntity.setSideEffectAssociatedId(keyWord);
                        methodEffectEntity.setSideEffectName(keyWord);
                        list.add(methodEffectEntity);
                    }
                }

                getView().searchEffectSuccess(list);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Forwards the response unchanged, even when it is null. getRecommendSuccess checks for null
     * itself.
     */
    public void getRecommendEffect(String treatmentId) {
        addDisposable(HttpHelper.getRecommendEffect(treatmentId), new BaseObserver<RecommendEffectEntity>() {
            @Override
            public void onSuccess(RecommendEffectEntity data) {
                getView().getRecommendSuccess(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
