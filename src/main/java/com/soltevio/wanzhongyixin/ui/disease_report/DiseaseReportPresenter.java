/*
 * Fetches a disease class's report for the view in one call: getCount starts eight independent
 * requests at once, each with its own success and error callback on the view. They are not
 * chained, so results arrive in any order and a failure shows only in its own section while the
 * others still fill in. Six of them hit the same count endpoint and differ only in the statistic
 * key.
 */
package com.soltevio.wanzhongyixin.ui.disease_report;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.DiseaseClassInfo;
import com.soltevio.wanzhongyixin.entity.DiseaseReportEntity;
import com.soltevio.wanzhongyixin.entity.DiseaseUserCount;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.List;

/**
 * Loads a disease class's statistics report: its info, its user counts and one count list per
 * statistic (type class, age, sex, cure, symptom, treat).
 */
public class DiseaseReportPresenter extends BasePresenter<IDiseaseReportView> {

    /**
     * Each request is handed to addDisposable together with its observer; calling getCount again
     * starts a full new set of eight.
     */
    public void getCount(String id) {
        // Class info; its observer is the only one here built with the view passed in.
        addDisposable(HttpHelper.getDiseaseClassInfo(id), new BaseObserver<DiseaseClassInfo>(getView()) {
            @Override
            public void onSuccess(DiseaseClassInfo data) {
                getView().showInfo(data);
            }

            @Override
            public void onError(String msg) {
                getView().getInfoError(msg);
            }
        });
        // User counts for the class, reported through showUserCount or getUserError.
        addDisposable(HttpHelper.getDiseaseUserCount(id), new BaseObserver<DiseaseUserCount>() {
            @Override
            public void onSuccess(DiseaseUserCount data) {
                getView().showUserCount(data);
            }

            @Override
            public void onError(String msg) {
                getView().getUserError(msg);
            }
        });
        // The key string picks the statistic; each key has its own show and error method, so
        // "class" feeds showDiseaseClassCount and getClassError.
        addDisposable(HttpHelper.getDiseaseReportCount(id, "class"), new BaseObserver<List<DiseaseReportEntity>>() {
            @Override
            public void onSuccess(List<DiseaseReportEntity> data) {
                getView().showDiseaseClassCount(data);
            }

            @Override
            public void onError(String msg) {
                getView().getClassError(msg);
            }
        });
        // Age distribution, reported through showDiseaseAgeCount or getAgeError.
        addDisposable(HttpHelper.getDiseaseReportCount(id, "age"), new BaseObserver<List<DiseaseReportEntity>>() {
            @Override
            public void onSuccess(List<DiseaseReportEntity> data) {
                getView().showDiseaseAgeCount(data);
            }

            @Override
            public void onError(String msg) {
                getView().getAgeError(msg);
            }
        });
        // Sex distribution, reported through showDiseaseSexCount or getSexError.
        addDisposable(HttpHelper.getDiseaseReportCount(id, "sex"), new BaseObserver<List<DiseaseReportEntity>>() {
            @Override
            public void onSuccess(List<DiseaseReportEntity> data) {
                getView().showDiseaseSexCount(data);
            }

            @Override
            public void onError(String msg) {
                getView().getSexError(msg);
            }
        });
        // Cure counts, reported through showDiseaseCureCount or getCureError.
        addDisposable(HttpHelper.getDiseaseReportCount(id, "cure"), new BaseObserver<List<DiseaseReportEntity>>() {
            @Override
            public void onSuccess(List<DiseaseReportEntity> data) {
                getView().showDiseaseCureCount(data);
            }

            @Override
            public void onError(String msg) {
                getView().getCureError(msg);
            }
        });
        // Symptom counts, reported through showDiseaseSymptomCount or getSymptomError.
        addDisposable(HttpHelper.getDiseaseReportCount(id, "symptom"), new BaseObserver<List<DiseaseReportEntity>>() {
            @Override
            public void onSuccess(List<DiseaseReportEntity> data) {
                getView().showDiseaseSymptomCount(data);
            }

            @Override
            public void onError(String msg) {
                getView().getSymptomError(msg);
            }
        });
        // Last request started, but its arrival says nothing about the other seven having
        // finished.
        addDisposable(HttpHelper.getDiseaseReportCount(id, "treat"), new BaseObserver<List<DiseaseReportEntity>>() {
            @Override
            public void onSuccess(List<DiseaseReportEntity> data) {
                getView().showDiseaseTreatCount(data);
            }

            @Override
            public void onError(String msg) {
                getView().getTreatError(msg);
            }
        });
    }
}
