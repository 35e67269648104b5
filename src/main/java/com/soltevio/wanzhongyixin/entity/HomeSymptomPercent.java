/*
 * Holds one symptom's name and its percentage.
 */
package com.soltevio.wanzhongyixin.entity;

/**
 * A symptom and the share of patients having it.
 */
public class HomeSymptomPercent {

    private String symptomName;
    /**
     * A float returned exactly as set. This class neither scales nor bounds it, so whether it runs
     * 0 to 1 or 0 to 100 rests on the data.
     */
    private float percentage;

    public String getSymptomName() {
        return symptomName;
    }

    public void setSymptomName(String symptomName) {
        this.symptomName = symptomName;
    }

    public float getPercentage() {
        return percentage;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }
}
