package com.soltevio.wanzhongyixin.entity;

/**
 * An allergy of the user; id is the record id used to delete it.
 */
public class AllergyEntity {

    private String id;
    private String allergenName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAllergenName() {
        return allergenName;
    }

    public void setAllergenName(String allergenName) {
        this.allergenName = allergenName;
    }
}
