package com.soltevio.wanzhongyixin.entity;

/**
 * A symptom recorded on a case. id is the case-symptom record (empty until saved) and symptomId
 * the dictionary symptom, which is also the label id, as in MedicalAdditionalEntity.
 */
public class MedicalSymptomEntity extends SelectedLabel {

    private String id;
    private String symptomId;
    private String symptomName;
    /**
     * 0 while the symptom is still tracked.
     */
    private int isNoMoreTracking;
    /**
     * Selection state for the label lists only; never sent by the server.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSymptomId() {
        return symptomId;
    }

    public void setSymptomId(String symptomId) {
        this.symptomId = symptomId;
    }

    public String getSymptomName() {
        return symptomName;
    }

    public void setSymptomName(String symptomName) {
        this.symptomName = symptomName;
    }

    public int getIsNoMoreTracking() {
        return isNoMoreTracking;
    }

    public void setIsNoMoreTracking(int isNoMoreTracking) {
        this.isNoMoreTracking = isNoMoreTracking;
    }

    @Override
    public String getLabel() {
        return symptomName;
    }

    @Override
    public void setLabel(String label) {
        this.symptomName = label;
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
        return symptomId;
    }
}
