/*
 * Adapts one side-effect record to the SelectedLabel contract: the label is the side-effect name,
 * the label id is the associated id, and selection is a flag held on this object.
 */
package com.soltevio.wanzhongyixin.entity;

public class MethodEffectEntity extends SelectedLabel{
    private String id;
    /**
     * evaluationId and id sit beside sideEffectAssociatedId, but neither is what getLabelId
     * returns.
     */
    private String evaluationId;

    public String getEvaluationId() {
        return evaluationId;
    }

    public void setEvaluationId(String evaluationId) {
        this.evaluationId = evaluationId;
    }

    private int isIn;
    private String sideEffectAssociatedId;
    private String sideEffectName;
    private String sideEffectStartTime;
    private int sideEffectType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsIn() {
        return isIn;
    }

    public void setIsIn(int isIn) {
        this.isIn = isIn;
    }

    public String getSideEffectAssociatedId() {
        return sideEffectAssociatedId;
    }

    public void setSideEffectAssociatedId(String sideEffectAssociatedId) {
        this.sideEffectAssociatedId = sideEffectAssociatedId;
    }

    public String getSideEffectName() {
        return sideEffectName;
    }

    public void setSideEffectName(String sideEffectName) {
        this.sideEffectName = sideEffectName;
    }

    public String getSideEffectStartTime() {
        return sideEffectStartTime;
    }

    public void setSideEffectStartTime(String sideEffectStartTime) {
        this.sideEffectStartTime = sideEffectStartTime;
    }

    public int getSideEffectType() {
        return sideEffectType;
    }

    public void setSideEffectType(int sideEffectType) {
        this.sideEffectType = sideEffectType;
    }

    /**
     * getLabel and setLabel read and write sideEffectName itself, so setLabel renames the side
     * effect and getSideEffectName then returns the new text.
     */
    @Override
    public String getLabel() {
        return sideEffectName;
    }

    @Override
    public void setLabel(String label) {
        sideEffectName = label;
    }

    /**
     * selected defaults to false and is not tied to isIn; setting one leaves the other unchanged.
     */
    private boolean selected;

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Returns sideEffectAssociatedId, not id, so two records sharing an associated id report the
     * same label id.
     */
    @Override
    public String getLabelId() {
        return sideEffectAssociatedId;
    }
}
