/*
 * Runs the disease-name screen's three network calls and forwards each outcome to the view.
 * Searches keep one live subscription: starting a new search disposes the previous one, so a slow
 * earlier response cannot overwrite newer results. The two add calls pass the view and a
 * submitting message to their observers, and both report errors through addFailed.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.add_medical_name;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.DiseaseNameEntity;
import com.soltevio.wanzhongyixin.entity.FollowMedicalEntity;
import com.soltevio.wanzhongyixin.entity.MedicalAddedEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.HashMap;

public class AddMedicalNamePresenter extends BasePresenter<IAddMedicalNameView> {

    /**
     * Subscription of the latest search only; replaced on every call to searchMedicalName.
     */
    private BaseObserver disposable;

    public void searchMedicalName(String keyWord, int page) {
        // Cancels a search still in flight, for example when the user keeps typing before page 1
        // arrives.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = new BaseObserver<RecordsListEntity<DiseaseNameEntity>>() {
            @Override
            public void onSuccess(RecordsListEntity<DiseaseNameEntity> data) {
                // Echoes this call's page argument so the view knows whether to replace or append.
                getView().searchSuccess(data.getRecords(), page);
            }

            @Override
            public void onError(String msg) {
                getView().searchFailed();
            }
        };
        addDisposable(HttpHelper.searchMedicalName(keyWord, page), disposable);
    }

    public void addMedical(DiseaseNameEntity item) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("diseaseId", item.getId());
        addDisposable(HttpHelper.addMedical(map), new BaseObserver<MedicalAddedEntity>(getView(), "正在提交...") {
            @Override
            public void onSuccess(MedicalAddedEntity data) {
                // The disease name comes from the tapped item, because the view needs it along
                // with the created record.
                getView().addSuccess(data, item.getDiseaseName());
            }

            @Override
            public void onError(String msg) {
                getView().addFailed(msg);
            }
        });
    }

    public void addFollowMedical(DiseaseNameEntity item) {
        addDisposable(HttpHelper.addFollowMedical(item.getId()), new BaseObserver<FollowMedicalEntity>(getView(), "正在提交...") {
            @Override
            public void onSuccess(FollowMedicalEntity data) {
                // Copies the disease name from the tapped item onto the returned entity before
                // handing it to the view.
                data.setDiseaseName(item.getDiseaseName());
                getView().addFollowMedicalSuccess(data);
            }

            @Override
            public void onError(String msg) {
                getView().addFailed(msg);
            }
        });
    }
}
