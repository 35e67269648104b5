/*
 * A plain id-and-name pair for one recommended item; both stay null until set.
 */
package com.soltevio.wanzhongyixin.entity;

/**
 * A recommended item: id and name.
 */
public class RecommendData {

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
