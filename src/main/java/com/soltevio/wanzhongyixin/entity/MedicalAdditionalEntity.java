/*
 * Presents one case's additional-info entry as a SelectedLabel: the label is the infoAdd text and
 * the label id is infoAddId. The selection state is kept in a field declared in this class, which
 * the overridden isSelected and setSelected read and write.
 */
package com.soltevio.wanzhongyixin.entity;

public class MedicalAdditionalEntity extends SelectedLabel {
    private String caseId;
    private String infoAddId;
    private String infoAdd;
    private String id;

    private boolean selected;


    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getInfoAddId() {
        return infoAddId;
    }

    public void setInfoAddId(String infoAddId) {
        this.infoAddId = infoAddId;
    }

    public String getInfoAdd() {
        return infoAdd;
    }

    public void setInfoAdd(String infoAdd) {
        this.infoAdd = infoAdd;
    }

    @Override
    public String getLabel() {
        return infoAdd;
    }

    /**
     * Label and infoAdd are one field, so setLabel and setInfoAdd overwrite each other.
     */
    @Override
    public void setLabel(String label) {
        this.infoAdd = label;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Returns infoAddId, not this object's id, so entries with equal infoAddId report the same
     * label id.
     */
    @Override
    public String getLabelId() {
        return infoAddId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
