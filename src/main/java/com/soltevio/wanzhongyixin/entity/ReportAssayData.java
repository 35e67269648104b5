/*
 * Holds one assay item for a report: its ids, name, value, units and time as fields, plus a
 * history list of ReportAssayValue entries that repeat these fields and add a result id. Accessors
 * store and return values unchanged, with no parsing of the number or time.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

public class ReportAssayData {
    private String assayItemId;
    private String assayName;
    /**
     * The assay number is a String, so text or leading zeros survive as given; convert it before
     * any arithmetic.
     */
    private String assayNumber;
    private String assayOtherUnit;
    private String assayTime;
    /**
     * The unit is an int code while assayOtherUnit is free text; nothing here ties the two
     * together, and an unset unit reads 0.
     */
    private int assayUnit;
    private String id;

    /**
     * History entries come back as the same list instance the setter received; null when never
     * set.
     */
    private List<ReportAssayValue> historyItemResps;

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

    public List<ReportAssayValue> getHistoryItemResps() {
        return historyItemResps;
    }

    public void setHistoryItemResps(List<ReportAssayValue> historyItemResps) {
        this.historyItemResps = historyItemResps;
    }
}
