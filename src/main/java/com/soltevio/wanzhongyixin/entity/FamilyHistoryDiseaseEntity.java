/*
 * Holds one family-history record: its id, a relation code, the disease name and a cure code, all
 * stored as given.
 */
package com.soltevio.wanzhongyixin.entity;

/**
 * A disease in the user's family history.
 */
public class FamilyHistoryDiseaseEntity {

    private String id;
    /**
     * familyRelation and isCure are plain int codes that this class does not map to meanings. Each
     * reads 0 when never set.
     */
    private int familyRelation;
    private String diseaseName;
    private int isCure;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFamilyRelation() {
        return familyRelation;
    }

    public void setFamilyRelation(int familyRelation) {
        this.familyRelation = familyRelation;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public int getIsCure() {
        return isCure;
    }

    public void setIsCure(int isCure) {
        this.isCure = isCure;
    }
}
