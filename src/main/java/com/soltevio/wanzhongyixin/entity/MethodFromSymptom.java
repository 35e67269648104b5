package com.soltevio.wanzhongyixin.entity;

/**
 * A treatment method linked to a symptom. The label is treatmentName and the label id is
 * treatmentId.
 */
public class MethodFromSymptom extends SelectedLabel {

    private String treatmentId;
    private String treatmentName;
    /**
     * Selection state for the label lists only; never sent by the server.
     */
    private boolean selected;

    public String getTreatmentId() {
        return treatmentId;
    }

    public void setTreatmentId(String treatmentId) {
        this.treatmentId = treatmentId;
    }

    public String getTreatmentName() {
        return treatmentName;
    }

    public void setTreatmentName(String treatmentName) {
        this.treatmentName = treatmentName;
    }

    @Override
    public String getLabel() {
        return treatmentName;
    }

    @Override
    public void setLabel(String label) {
        this.treatmentName = label;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String getLabelId() {
        return treatmentId;
    }
}
