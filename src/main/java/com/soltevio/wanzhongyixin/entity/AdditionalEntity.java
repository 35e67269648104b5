package com.soltevio.wanzhongyixin.entity;

/**
 * A supplementary-information keyword from the dictionary. The label is infoAdd and the label id
 * is id, unlike MedicalAdditionalEntity whose label id is infoAddId. An empty id marks a typed
 * keyword the server does not know yet.
 */
public class AdditionalEntity extends SelectedLabel {

    private String id;
    private String infoAdd;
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

    @Override
    public void setLabel(String label) {
        this.infoAdd = label;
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
