/*
 * Keyed by a symptom name rather than a disease name, holding two lists of SymptomMethodEntity,
 * each stored and returned by reference through its own accessor pair.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

public class RecommendMethodEntity  {

    private String symptomName;
    private List<SymptomMethodEntity> recommendForDiseaseList;
    /**
     * Kept apart from recommendForDiseaseList; nothing here merges the two or removes entries
     * found in both.
     */
    private List<SymptomMethodEntity> inCaseList;

    public String getSymptomName() {
        return symptomName;
    }

    public void setSymptomName(String symptomName) {
        this.symptomName = symptomName;
    }

    public List<SymptomMethodEntity> getInCaseList() {
        return inCaseList;
    }

    public void setInCaseList(List<SymptomMethodEntity> inCaseList) {
        this.inCaseList = inCaseList;
    }

    public List<SymptomMethodEntity> getRecommendForDiseaseList() {
        return recommendForDiseaseList;
    }

    public void setRecommendForDiseaseList(List<SymptomMethodEntity> recommendForDiseaseList) {
        this.recommendForDiseaseList = recommendForDiseaseList;
    }
}
