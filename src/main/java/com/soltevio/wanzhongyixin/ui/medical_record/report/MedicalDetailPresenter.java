/*
 * Loads five parts of a person's record at the same time and gives them to the view in one call
 * after all five have answered. The parts are user info, one report's detail, the allergy list,
 * the family disease history and the person's own diseases. getData sets the shared counters and
 * starts the five requests. Each observer stores its result in a field, or raises errorCount on
 * failure, and then calls handleCount. handleCount counts down the shared count, and only at zero
 * does the view get either all the data or one error message.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.report;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.AllergyEntity;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.FamilyHistoryDiseaseEntity;
import com.soltevio.wanzhongyixin.entity.MedicalInfoEntity;
import com.soltevio.wanzhongyixin.entity.MyDiseaseEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.List;

public class MedicalDetailPresenter extends BasePresenter<IMedicalDetailView> {
    /**
     * Number of the five requests from getData still waiting for a reply. It is lowered by one on
     * each success or failure, so it must match the number of requests started.
     */
    private int count;
    /**
     * Failed requests in the current round. Any value above zero at the end makes the view show
     * one error instead of the data.
     */
    private int errorCount;

    private BaseUserInfo userInfo;
    private MedicalInfoEntity medicalInfoEntity;
    private List<MyDiseaseEntity> myDiseaseEntities;
    private List<AllergyEntity> allergyEntities;
    private List<FamilyHistoryDiseaseEntity> familyHistoryDiseaseEntities;

    public void getData(String userId, String eventId) {
        // Must be set before the calls below and must equal their number. Otherwise handleCount
        // reaches zero early, or never reaches it.
        count = 5;
        errorCount = 0;
        getUserInfo(userId);
        getMedicalReportDetail(userId, eventId);
        getAllergyList(userId);
        getFamilyDiseaseList(userId);
        getMyDiseaseList(userId);
    }

    /**
     * Every fetch in this class also counts down the shared counter. Calling one outside getData
     * therefore changes when handleCount reports to the view.
     */
    public void getUserInfo(String userId) {
        addDisposable(HttpHelper.getUserInfo(userId), new BaseObserver<BaseUserInfo>() {
            @Override
            public void onSuccess(BaseUserInfo data) {
                userInfo = data;
                handleCount();
            }

            @Override
            public void onError(String msg) {
                errorCount++;
                handleCount();
            }
        });
    }

    public void getMedicalReportDetail(String userId, String eventId) {
        addDisposable(HttpHelper.getMedicalReportDetail(userId, eventId), new BaseObserver<MedicalInfoEntity>() {
            @Override
            public void onSuccess(MedicalInfoEntity data) {
                medicalInfoEntity = data;
                handleCount();
            }

            @Override
            public void onError(String msg) {
                // Cleared so that no earlier round's detail stays in the field after a failed
                // reply.
                medicalInfoEntity = null;
                errorCount++;
                handleCount();
            }
        });
    }

    public void getMyDiseaseList(String userId) {
        addDisposable(HttpHelper.getMyDiseaseList(userId), new BaseObserver<List<MyDiseaseEntity>>() {
            @Override
            public void onSuccess(List<MyDiseaseEntity> data) {
                myDiseaseEntities = data;
                handleCount();
            }

            @Override
            public void onError(String msg) {
                myDiseaseEntities = null;
                errorCount++;
                handleCount();
            }
        });
    }

    public void getAllergyList(String userId) {
        addDisposable(HttpHelper.getAllergyList(userId), new BaseObserver<List<AllergyEntity>>() {
            @Override
            public void onSuccess(List<AllergyEntity> data) {
                allergyEntities = data;
                handleCount();
            }

            @Override
            public void onError(String msg) {
                allergyEntities = null;
                errorCount++;
                handleCount();
            }
        });
    }

    public void getFamilyDiseaseList(String userId) {
        addDisposable(HttpHelper.getFamilyDiseaseList(userId), new BaseObserver<List<FamilyHistoryDiseaseEntity>>() {
            @Override
            public void onSuccess(List<FamilyHistoryDiseaseEntity> data) {
                familyHistoryDiseaseEntities = data;
                handleCount();
            }

            @Override
            public void onError(String msg) {
                familyHistoryDiseaseEntities = null;
                errorCount++;
                handleCount();
            }
        });
    }

    /**
     * Called once per finished request, whether it succeeded or failed. Example: after four
     * replies count is 1, and the fifth reply brings it to 0. If one of the five failed
     * (errorCount 1), the view gets only the error text and none of the four good results.
     */
    private void handleCount() {
        count--;
        if (count == 0) {
            if (errorCount > 0) {
                getView().showError("获取出错");
            } else {
                getView().showData(userInfo, medicalInfoEntity, allergyEntities, myDiseaseEntities, familyHistoryDiseaseEntities);
            }
        }
    }
}
