/*
 * Groups effect entries for one disease name into three separate lists of MethodEffectEntity. Each
 * list is stored and returned by reference through its own getter and setter, with no copying or
 * merging.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

public class RecommendEffectEntity  {
    /**
     * The three lists share an element type but are never combined here; a caller wanting every
     * entry must join them itself, and any list left unset reads null.
     */
    private List<MethodEffectEntity> recommendForDiseaseList;
    private List<MethodEffectEntity> diseaseList;
    private List<MethodEffectEntity> symptomsList;
    private String diseaseName;

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public List<MethodEffectEntity> getDiseaseList() {
        return diseaseList;
    }

    public void setDiseaseList(List<MethodEffectEntity> diseaseList) {
        this.diseaseList = diseaseList;
    }

    public List<MethodEffectEntity> getSymptomsList() {
        return symptomsList;
    }

    public void setSymptomsList(List<MethodEffectEntity> symptomsList) {
        this.symptomsList = symptomsList;
    }

    public List<MethodEffectEntity> getRecommendForDiseaseList() {
        return recommendForDiseaseList;
    }

    public void setRecommendForDiseaseList(List<MethodEffectEntity> recommendForDiseaseList) {
        this.recommendForDiseaseList = recommendForDiseaseList;
    }
}
