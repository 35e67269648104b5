/*
 * Holds an id string, an int flag and a treatment name behind plain getters and setters, with no
 * checks or other logic.
 */
package com.soltevio.wanzhongyixin.entity;

public class SymptomMethodEntity {

    private String id;
    /**
     * Primitive int, so an unset value reads as 0.
     */
    private int isIn;
    private String treatmentName;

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

    public String getTreatmentName() {
        return treatmentName;
    }

    public void setTreatmentName(String treatmentName) {
        this.treatmentName = treatmentName;
    }
}
