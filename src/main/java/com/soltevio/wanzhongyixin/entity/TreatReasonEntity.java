package com.soltevio.wanzhongyixin.entity;

/**
 * A treatment purpose. The label is purposeName and the label id is purposeId; header rows set only
 * a name, and the typed-keyword row sets both to the keyword.
 */
public class TreatReasonEntity extends SelectedLabel {

    private String purposeId;
    private String purposeName;
    /**
     * 1 a symptom, 2 a general purpose.
     */
    private int purposeType;
    /**
     * Selection state for the label lists only; never sent by the server.
     */
    private boolean selected;

    public String getPurposeId() {
        return purposeId;
    }

    public void setPurposeId(String purposeId) {
        this.purposeId = purposeId;
    }

    public String getPurposeName() {
        return purposeName;
    }

    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
    }

    public int getPurposeType() {
        return purposeType;
    }

    public void setPurposeType(int purposeType) {
        this.purposeType = purposeType;
    }

    @Override
    public String getLabel() {
        return purposeName;
    }

    @Override
    public void setLabel(String label) {
        this.purposeName = label;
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
        return purposeId;
    }
}
