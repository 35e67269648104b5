/*
 * Callbacks that EditPersonalInfoPresenter uses to hand results to its screen: loaded lists and
 * user info, added entities, row positions to remove after a delete, and upload results. The
 * presenter reports most failures as toasts and calls none of these for them, except
 * getUserInfoError and failed image uploads.
 */
package com.soltevio.wanzhongyixin.ui.person.edit_person_info;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.AllergyEntity;
import com.soltevio.wanzhongyixin.entity.AuthListEntity;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.FamilyHistoryDiseaseEntity;
import com.soltevio.wanzhongyixin.entity.FileUploadEntity;
import com.soltevio.wanzhongyixin.entity.FollowMedicalEntity;
import com.soltevio.wanzhongyixin.entity.MyDiseaseEntity;
import com.soltevio.wanzhongyixin.entity.PregnantEntity;

import java.util.List;

public interface IEditPersonalInfoView extends IBaseView {
    void getUserInfoSuccess(BaseUserInfo userInfo);

    /**
     * Called straight away when a standalone user info load fails, or only after a batch load has
     * finished and hidden its dialog.
     */
    void getUserInfoError();

    /**
     * onlyHeader is the value given to commitBaseUserInfo, returned unchanged.
     */
    void commitSuccess(BaseUserInfo userInfo, boolean onlyHeader);

    void getFollowMedicalListSuccess(List<FollowMedicalEntity> followMedicalList);

    void getMyDiseaseListSuccess(List<MyDiseaseEntity> myDiseaseList);

    void getFamilyDiseaseListSuccess(List<FamilyHistoryDiseaseEntity> familyDiseaseList);

    void getPregnantListSuccess(List<PregnantEntity> pregnantList);

    void getAllergyListSuccess(List<AllergyEntity> allergyList);

    void getAuthInfoListSuccess(List<AuthListEntity> authList);

    /**
     * The position is the one the caller gave to the delete method, returned unchanged; the same
     * holds for the other delete callbacks.
     */
    void deleteFollowMedicalSuccess(int position);

    void deleteMyDiseaseSuccess(int position);

    void deleteAllergySuccess(int position);

    void deleteFamilyDiseaseSuccess(int position);

    void deletePregnantSuccess(int position);

    void deleteAuthSuccess(int position);

    void addAllergySuccess(AllergyEntity allergy);

    void addFamilyDiseaseSuccess(FamilyHistoryDiseaseEntity familyDisease);

    void addPregnantSuccess(PregnantEntity pregnant);

    void addMyDiseaseSuccess(MyDiseaseEntity myDisease);

    /**
     * Also called when a single upload fails, with upload set to false, so implementations must
     * check that flag.
     */
    void uploadImageSuccess(FileUploadEntity fileUploadEntity);

    /**
     * The list holds one entry per path, in the order the uploads answered.
     */
    void uploadImageComplete(List<FileUploadEntity> uploadResult);

    void setMainDiseaseSuccess(String diseaseId);
}
