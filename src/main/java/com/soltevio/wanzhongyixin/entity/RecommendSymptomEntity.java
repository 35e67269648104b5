/*
 * Pairs a disease name with a list of SymptomEntity; the getter returns the same list instance the
 * setter stored, or null if none was set.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

public class RecommendSymptomEntity {
    private String diseaseName;
    private List<SymptomEntity> symptomsList;

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public List<SymptomEntity> getSymptomsList() {
        return symptomsList;
    }

    public void setSymptomsList(List<SymptomEntity> symptomsList) {
        this.symptomsList = symptomsList;
    }
}
