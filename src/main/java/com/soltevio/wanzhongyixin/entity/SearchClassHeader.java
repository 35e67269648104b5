package com.soltevio.wanzhongyixin.entity;

/**
 * A section header of the combined search results. index names the section: 0 disease report,
 * 1 medical, 2 course, 3 user.
 */
public class SearchClassHeader {

    private String className;
    private int index;
    private String reportId;

    public SearchClassHeader(String className, int index) {
        this.className = className;
        this.index = index;
    }

    public String getClassName() {
        return className;
    }

    public int getIndex() {
        return index;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }
}
