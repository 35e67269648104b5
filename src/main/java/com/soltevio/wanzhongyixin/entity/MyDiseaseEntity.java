/*
 * Carries one disease record: an id, the name, start and end as text, and a main-or-other flag in
 * type. Every field is a plain value with a getter and setter, so the object holds no logic of its
 * own.
 */
package com.soltevio.wanzhongyixin.entity;

import java.io.Serializable;

/**
 * A disease of the user. Serializable as part of BaseUserInfo.
 */
public class MyDiseaseEntity implements Serializable {

    private String id;
    private String diseaseName;
    /**
     * Both dates are plain strings; nothing here parses them or checks that start comes before
     * end, and either may stay null.
     */
    private String startTime;
    private String endTime;
    /**
     * 0 main disease, 1 other.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
