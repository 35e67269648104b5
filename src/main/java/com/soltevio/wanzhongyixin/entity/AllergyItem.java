package com.soltevio.wanzhongyixin.entity;

/**
 * An allergen from the dictionary. The label is allergenName and the label id is id; an empty id
 * marks a typed keyword not yet on the server.
 */
public class AllergyItem extends SelectedLabel {

    private String id;
    private String allergenName;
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

    public String getAllergenName() {
        return allergenName;
    }

    public void setAllergenName(String allergenName) {
        this.allergenName = allergenName;
    }

    @Override
    public String getLabel() {
        return allergenName;
    }

    @Override
    public void setLabel(String label) {
        this.allergenName = label;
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
