/*
 * Holds a dictionary disease's id, its formal name and an optional common name.
 */
package com.soltevio.wanzhongyixin.entity;

/**
 * A disease from the dictionary; commonName may be null.
 */
public class DiseaseNameEntity {

    private String id;
    private String diseaseName;
    /**
     * Nothing here puts diseaseName in place of a null commonName, so any fallback belongs to the
     * caller.
     */
    private String commonName;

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

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }
}
