/*
 * Holds one assay result in a report history: the same assay fields as ReportAssayData without the
 * history list, plus assayResultId. Every accessor reads or overwrites its field with no checks.
 */
package com.soltevio.wanzhongyixin.entity;

public class ReportAssayValue {
    private String assayItemId;
    private String assayName;
    private String assayNumber;
    private String assayOtherUnit;
    /**
     * assayResultId exists only here, not in ReportAssayData; the shared fields are separate
     * copies, so moving data between the two classes means copying each field by hand.
     */
    private String assayResultId;
    private String assayTime;
    /**
     * assayUnit is a primitive int, so an absent unit reads 0 while the String fields read null.
     */
    private int assayUnit;
    private String id;

    public String getAssayItemId() {
        return assayItemId;
    }

    public void setAssayItemId(String assayItemId) {
        this.assayItemId = assayItemId;
    }

    public String getAssayName() {
        return assayName;
    }

    public void setAssayName(String assayName) {
        this.assayName = assayName;
    }

    public String getAssayNumber() {
        return assayNumber;
    }

    public void setAssayNumber(String assayNumber) {
        this.assayNumber = assayNumber;
    }

    public String getAssayOtherUnit() {
        return assayOtherUnit;
    }

    public void setAssayOtherUnit(String assayOtherUnit) {
        this.assayOtherUnit = assayOtherUnit;
    }

    public String getAssayResultId() {
        return assayResultId;
    }

    public void setAssayResultId(String assayResultId) {
        this.assayResultId = assayResultId;
    }

    public String getAssayTime() {
        return assayTime;
    }

    public void setAssayTime(String assayTime) {
        this.assayTime = assayTime;
    }

    public int getAssayUnit() {
        return assayUnit;
    }

    public void setAssayUnit(int assayUnit) {
        this.assayUnit = assayUnit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
