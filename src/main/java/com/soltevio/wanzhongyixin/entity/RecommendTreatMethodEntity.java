/*
 * Pairs a disease name with one list of SymptomMethodEntity, the element type
 * RecommendMethodEntity uses, but without its symptom name or in-case list; accessors store and
 * return references unchanged.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

public class RecommendTreatMethodEntity {
    private String diseaseName;
    private List<SymptomMethodEntity> recommendForDiseaseList;

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public List<SymptomMethodEntity> getRecommendForDiseaseList() {
        return recommendForDiseaseList;
    }

    public void setRecommendForDiseaseList(List<SymptomMethodEntity> recommendForDiseaseList) {
        this.recommendForDiseaseList = recommendForDiseaseList;
    }
}
