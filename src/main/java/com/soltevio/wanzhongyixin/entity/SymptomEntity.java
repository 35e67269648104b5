package com.soltevio.wanzhongyixin.entity;

/**
 * A symptom from the dictionary. The label is symptomName and the label id is id; an empty id
 * marks a typed keyword not yet on the server.
 */
public class SymptomEntity extends SelectedLabel {

    private String id;
    private String symptomName;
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

    public String getSymptomName() {
        return symptomName;
    }

    public void setSymptomName(String symptomName) {
        this.symptomName = symptomName;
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
        return id;
    }
}
