package com.soltevio.wanzhongyixin.entity;

/**
 * A treatment method picked for a case. The label is name and the label id is id.
 */
public class NewTreatMethodEntity extends SelectedLabel {

    private String id;
    private String name;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public void setLabel(String label) {
        this.name = label;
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
