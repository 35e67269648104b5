/*
 * Pairs one treatment purpose, by id and name, with an effectiveness rating, and is Serializable
 * so the whole object can be passed as one value.
 */
package com.soltevio.wanzhongyixin.entity;

import java.io.Serializable;

/**
 * How well a treatment served one purpose; effectiveness is an index 0..4.
 */
public class PurposeAssessmentEntity implements Serializable {

    private String treatmentPurposeId;
    private String purposeName;
    /**
     * The setter stores any int as given; nothing clamps it to 0..4, and an unset value reads 0,
     * the first index.
     */
    private int effectiveness;

    public String getTreatmentPurposeId() {
        return treatmentPurposeId;
    }

    public void setTreatmentPurposeId(String treatmentPurposeId) {
        this.treatmentPurposeId = treatmentPurposeId;
    }

    public String getPurposeName() {
        return purposeName;
    }

    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
    }

    public int getEffectiveness() {
        return effectiveness;
    }

    public void setEffectiveness(int effectiveness) {
        this.effectiveness = effectiveness;
    }
}
