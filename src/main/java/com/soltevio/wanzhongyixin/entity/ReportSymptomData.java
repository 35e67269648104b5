/*
 * Groups one symptom's name with its list of dated severity values, each a ReportSymptomValue, for
 * one chart line.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

/**
 * A symptom with its dated severity values.
 */
public class ReportSymptomData {

    private String symptomName;
    /**
     * The list is stored as given, not copied, and stays null until set.
     */
    private List<ReportSymptomValue> symptomDataUpdateResps;

    public String getSymptomName() {
        return symptomName;
    }

    public void setSymptomName(String symptomName) {
        this.symptomName = symptomName;
    }

    public List<ReportSymptomValue> getSymptomDataUpdateResps() {
        return symptomDataUpdateResps;
    }

    public void setSymptomDataUpdateResps(List<ReportSymptomValue> symptomDataUpdateResps) {
        this.symptomDataUpdateResps = symptomDataUpdateResps;
    }
}
