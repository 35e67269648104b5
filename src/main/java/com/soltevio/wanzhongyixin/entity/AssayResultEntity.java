/*
 * Mutable, serializable record of one assay result that links an assay item and a case by string
 * ids and holds the reading, its unit and its time. Each field is set through a setter and read
 * back unchanged, and nothing is validated, so an unset string stays null and assayUnit stays 0.
 */
package com.soltevio.wanzhongyixin.entity;

import java.io.Serializable;

public class AssayResultEntity implements Serializable {
    private String id;
    private String assayItemId;
    private String assayName;
    /**
     * The reading is kept as text, so callers must parse it before doing any arithmetic.
     */
    private String assayNumber;
    /**
     * An int code, while assayOtherUnit holds free text; a result with no unit set reads as 0.
     */
    private int assayUnit;
    private String assayOtherUnit;
    private String assayResultId;
    /**
     * Kept as an unparsed string; no date format is enforced here.
     */
    private String assayTime;
    private String caseId;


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

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
