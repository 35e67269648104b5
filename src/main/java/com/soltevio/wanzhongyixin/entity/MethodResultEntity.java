package com.soltevio.wanzhongyixin.entity;

/**
 * A treatment method search result. The label is treatmentName and the label id is id, so a header
 * row (name only) is type 1 and the typed-keyword row (id equal to name) type 2.
 */
public class MethodResultEntity extends SelectedLabel {

    private String id;
    private String treatmentName;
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
        return id;
    }
}
