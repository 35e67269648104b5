package com.soltevio.wanzhongyixin.entity;

/**
 * An account money can be cashed out to.
 */
public class CollectionAccount {

    private String id;
    /**
     * "2" is Alipay.
     */
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
