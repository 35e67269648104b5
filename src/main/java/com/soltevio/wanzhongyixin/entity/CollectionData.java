package com.soltevio.wanzhongyixin.entity;

/**
 * The answer to a cash-out request.
 */
public class CollectionData {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
