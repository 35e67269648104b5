/*
 * Presenter for the allergen screen. It issues the search, create and recommendation requests
 * through HttpHelper, registers each with addDisposable, and reports outcomes through
 * IAddAllergyNameView callbacks. Search results are post-processed so the user can always create
 * the typed name when no result matches it exactly.
 */
package com.soltevio.wanzhongyixin.ui.person.edit_person_info.allergy;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.AllergyItem;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.List;

public class AddAllergyNamePresenter extends BasePresenter<IAddAllergyNameView> {

    public void searchAllergy(String keyWord) {
        addDisposable(HttpHelper.searchAllergy(keyWord), new BaseObserver<List<AllergyItem>>() {
            @Override
            public void onSuccess(List<AllergyItem> data) {
                // Null data produces no view callback at all, so the list keeps whatever it showed
                // before.
                if (data != null && keyWord.length() > 0) {
                    // 结果中没有与关键字完全相同的过敏源时, 追加一个可新建的选项
                    boolean have = false;
                    for (AllergyItem entity : data) {
                        // The match is exact and case-sensitive: keyword "Milk" against a result
                        // "milk" still appends a create entry.
                        if (keyWord.equals(entity.getAllergenName())) {
                            have = true;
                            break;
                        }
                    }
                    if (!have) {
                        // The appended item gets only a name; its empty id is what the activity's
                        // click handler treats as "create this allergen".
                        AllergyItem allergyItem = new AllergyItem();
                        allergyItem.setAllergenName(keyWord);
                        data.add(allergyItem);
                    }
                    getView().searchResultSuccess(data);
                }
            }

            @Override
            public void onError(String errorMsg) {
                getView().searchResultError(errorMsg);
            }
        });
    }

    //点击搜索结果 添加一个过敏源
    public void addAllergyName(String name) {
        addDisposable(HttpHelper.addAllergyName(name), new BaseObserver<AllergyItem>(getView(), "提交中...") {
            @Override
            public void onSuccess(AllergyItem data) {
                getView().addNameSuccess(data);
            }

            @Override
            public void onError(String errorMsg) {
                getView().addNameError(errorMsg);
            }
        });
    }

    public void getRecommendItem() {
        addDisposable(HttpHelper.getRecommendAllergy(), new BaseObserver<List<AllergyItem>>(getView()) {
            @Override
            public void onSuccess(List<AllergyItem> data) {
                if (data != null) {
                    getView().getRecommendSuccess(data);
                } else {
                    // A null list shows a toast instead of calling the view, so
                    // getRecommendSuccess only ever receives non-null lists.
                    ToastUtils.showShort("暂无推荐");
                }
            }

            @Override
            public void onError(String errorMsg) {
                getView().getRecommendFailed(errorMsg);
            }
        });
    }
}
