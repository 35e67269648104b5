/*
 * Holds one statistic as a key string and an int count.
 */
package com.soltevio.wanzhongyixin.entity;

/**
 * One key and count of a disease report statistic.
 */
public class DiseaseReportEntity {

    private String entityKey;
    /**
     * A primitive int, so a missing count reads 0 rather than null.
     */
    private int entityValue;

    public String getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(String entityKey) {
        this.entityKey = entityKey;
    }

    public int getEntityValue() {
        return entityValue;
    }

    public void setEntityValue(int entityValue) {
        this.entityValue = entityValue;
    }
}
