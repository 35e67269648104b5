/*
 * Holds a disease name, three lists of TreatReasonEntity split by source as the field comments
 * describe, and a general list. Each is a plain field whose accessors store and return the list
 * reference unchanged. It has the same four fields as RecommendHospitalizationEntity plus
 * generalList, but the two are unrelated types, so one cannot stand in for the other.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

public class RecommendTreatReasonEntity {
    /**
     * 疾病名称
     */
    private String diseaseName;
    /**
     * 用户添加的能治疗该疾病的住院事由
     */
    private List<TreatReasonEntity> diseaseList;
    /**
     * 推荐的能治疗该疾病的住院事由
     */
    private List<TreatReasonEntity> recommendForDiseaseList;
    /**
     * 用户添加的能治疗该症状的住院事由
     */
    private List<TreatReasonEntity> symptomList;

    /**
     * generalList has no accessor-side default: like the other lists it stays null until
     * setGeneralList is called, so guard each list separately before iterating.
     */
    private List<TreatReasonEntity> generalList;


    public List<TreatReasonEntity> getGeneralList() {
        return generalList;
    }

    public void setGeneralList(List<TreatReasonEntity> generalList) {
        this.generalList = generalList;
    }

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
