/*
 * Pairs a disease name with a list of additional-info entries; the list getter hands back the
 * stored list itself, and it reads null until set.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

public class RecommendAdditionalEntity {
    private String diseaseName;
    private List<AdditionalEntity> infoAddList;

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public List<AdditionalEntity> getInfoAddList() {
        return infoAddList;
    }

    public void setInfoAddList(List<AdditionalEntity> infoAddList) {
        this.infoAddList = infoAddList;
    }
}
