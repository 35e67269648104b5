/*
 * Holds a hospital's id and name as two strings.
 */
package com.soltevio.wanzhongyixin.entity;

/**
 * A hospital from the dictionary.
 */
public class HospitalEntity {

    /**
     * Both fields stay null until set.
     */
    private String id;
    private String hospitalName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
}
