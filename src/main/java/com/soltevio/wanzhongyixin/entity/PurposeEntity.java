/*
 * A plain id-and-name pair for one treatment purpose, with no logic beyond its getters and
 * setters.
 */
package com.soltevio.wanzhongyixin.entity;

/**
 * A treatment purpose from the dictionary.
 */
public class PurposeEntity {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
