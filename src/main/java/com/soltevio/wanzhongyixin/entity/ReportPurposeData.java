/*
 * Holds one treatment-purpose entry for a report: a purpose name, a treatment name with start and
 * end times kept as raw strings, and a float progress value. Accessors store and return each field
 * unchanged.
 */
package com.soltevio.wanzhongyixin.entity;

public class ReportPurposeData {
    /**
     * No range is enforced on progress, so whatever scale the setter receives is kept; unset it
     * reads 0.0.
     */
    private float progress;
    private String purposeName;
    private String treatmentEndTime;
    private String treatmentName;
    private String treatmentStartTime;

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getPurposeName() {
        return purposeName;
    }

    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
    }

    public String getTreatmentEndTime() {
        return treatmentEndTime;
    }

    public void setTreatmentEndTime(String treatmentEndTime) {
        this.treatmentEndTime = treatmentEndTime;
    }

    public String getTreatmentName() {
        return treatmentName;
    }

    public void setTreatmentName(String treatmentName) {
        this.treatmentName = treatmentName;
    }

    public String getTreatmentStartTime() {
        return treatmentStartTime;
    }

    public void setTreatmentStartTime(String treatmentStartTime) {
        this.treatmentStartTime = treatmentStartTime;
    }
}
