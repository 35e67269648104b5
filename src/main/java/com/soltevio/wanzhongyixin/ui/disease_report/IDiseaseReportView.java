/*
 * View contract for the disease report screen. Every result method is paired with an error
 * callback that takes only a message, so the view learns about each statistic's outcome
 * separately.
 */
package com.soltevio.wanzhongyixin.ui.disease_report;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.DiseaseClassInfo;
import com.soltevio.wanzhongyixin.entity.DiseaseReportEntity;
import com.soltevio.wanzhongyixin.entity.DiseaseUserCount;

import java.util.List;

/**
 * Results of DiseaseReportPresenter.getCount: the class's info, its user counts and one list per
 * statistic, each with its own error callback.
 */
public interface IDiseaseReportView extends IBaseView {

    void showInfo(DiseaseClassInfo data);

    void getInfoError(String msg);

    void showUserCount(DiseaseUserCount data);

    void getUserError(String msg);

    /**
     * All six list statistics share DiseaseReportEntity as their row type, so only the callback
     * that delivers a list tells which statistic it holds.
     */
    void showDiseaseClassCount(List<DiseaseReportEntity> data);

    void getClassError(String msg);

    void showDiseaseAgeCount(List<DiseaseReportEntity> data);

    void getAgeError(String msg);

    void showDiseaseSexCount(List<DiseaseReportEntity> data);

    void getSexError(String msg);

    void showDiseaseCureCount(List<DiseaseReportEntity> data);

    void getCureError(String msg);

    void showDiseaseSymptomCount(List<DiseaseReportEntity> data);

    void getSymptomError(String msg);

    void showDiseaseTreatCount(List<DiseaseReportEntity> data);

    void getTreatError(String msg);
}
