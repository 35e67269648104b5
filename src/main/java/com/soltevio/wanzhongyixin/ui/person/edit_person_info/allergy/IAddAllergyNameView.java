/*
 * Callbacks that AddAllergyNamePresenter uses to report search, creation and recommendation
 * outcomes to the allergen screen, one success and one failure method per request.
 */
package com.soltevio.wanzhongyixin.ui.person.edit_person_info.allergy;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.AllergyItem;

import java.util.List;

public interface IAddAllergyNameView extends IBaseView {

    void searchResultError(String errorMsg);

    void addNameSuccess(AllergyItem data);

    void addNameError(String errorMsg);

    void searchResultSuccess(List<AllergyItem> data);

    void getRecommendFailed(String errorMsg);

    void getRecommendSuccess(List<AllergyItem> data);
}
