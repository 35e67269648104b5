/*
 * Groups a list of symptom-percentage entries under one disease classification, identified by both
 * an id and a display name. The list is stored and returned as the same reference, so changes made
 * through the getter reach this object. It stays null until set.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

public class HomeReportRecommend {
    private String diseaseClassifyId;
    private String diseaseClassifyName;
    private List<HomeSymptomPercent> symptoms;

    public String getDiseaseClassifyId() {
        return diseaseClassifyId;
    }

    public void setDiseaseClassifyId(String diseaseClassifyId) {
        this.diseaseClassifyId = diseaseClassifyId;
    }

    public String getDiseaseClassifyName() {
        return diseaseClassifyName;
    }

    public void setDiseaseClassifyName(String diseaseClassifyName) {
        this.diseaseClassifyName = diseaseClassifyName;
    }

    public List<HomeSymptomPercent> getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(List<HomeSymptomPercent> symptoms) {
        this.symptoms = symptoms;
    }
}
