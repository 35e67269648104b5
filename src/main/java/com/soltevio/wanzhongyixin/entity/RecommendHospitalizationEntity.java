/*
 * Carries a disease name and three lists of TreatReasonEntity, each a plain field whose getter and
 * setter store and return the list reference unchanged.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

public class RecommendHospitalizationEntity {
    private String diseaseName;
    private List<TreatReasonEntity> diseaseList;

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public List<TreatReasonEntity> getDiseaseList() {
        return diseaseList;
    }

    public void setDiseaseList(List<TreatReasonEntity> diseaseList) {
        this.diseaseList = diseaseList;
    }

    /**
     * 推荐住院事由部分
     */
    private List<TreatReasonEntity> recommendForDiseaseList;
    /**
     * Named symptomList, singular, unlike symptomsList in RecommendEffectEntity, so accessor names
     * differ between the two classes; like the other lists it stays null until its setter runs.
     */
    private List<TreatReasonEntity> symptomList;

    public List<TreatReasonEntity> getRecommendForDiseaseList() {
        return recommendForDiseaseList;
    }

    public void setRecommendForDiseaseList(List<TreatReasonEntity> recommendForDiseaseList) {
        this.recommendForDiseaseList = recommendForDiseaseList;
    }

    public List<TreatReasonEntity> getSymptomList() {
        return symptomList;
    }

    public void setSymptomList(List<TreatReasonEntity> symptomList) {
        this.symptomList = symptomList;
    }
}
