package com.soltevio.wanzhongyixin.entity;

/**
 * An assay item name from the dictionary. The label is assayName and the label id is id; an empty
 * id marks a typed keyword not yet on the server.
 */
public class AssayNameEntity extends SelectedLabel {

    private String id;
    private String assayName;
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

    public String getAssayName() {
        return assayName;
    }

    public void setAssayName(String assayName) {
        this.assayName = assayName;
    }

    @Override
    public String getLabel() {
        return assayName;
    }

    @Override
    public void setLabel(String label) {
        this.assayName = label;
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
