package com.soltevio.wanzhongyixin.entity;

import java.io.Serializable;

/**
 * A disease the user follows; id is the follow record.
 */
public class FollowMedicalEntity implements Serializable {

    private String id;
    private String diseaseName;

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
}
