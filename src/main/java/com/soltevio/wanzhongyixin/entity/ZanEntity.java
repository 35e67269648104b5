/*
 * Records one like on a circle dynamic: which dynamic, and the liking user's id and name.
 */
package com.soltevio.wanzhongyixin.entity;

/**
 * A like given to a circle dynamic.
 */
public class ZanEntity {

    private String circleId;
    /**
     * createBy holds the user id and createUser the name, the same pairing UpUser uses.
     */
    private String createBy;
    private String createUser;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }
}
