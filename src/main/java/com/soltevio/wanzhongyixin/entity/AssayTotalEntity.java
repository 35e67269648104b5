package com.soltevio.wanzhongyixin.entity;

/**
 * How many assay results a case has and when the latest was taken.
 */
public class AssayTotalEntity {

    private int allCount;
    private String maxAssayTime;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public String getMaxAssayTime() {
        return maxAssayTime;
    }

    public void setMaxAssayTime(String maxAssayTime) {
        this.maxAssayTime = maxAssayTime;
    }
}
