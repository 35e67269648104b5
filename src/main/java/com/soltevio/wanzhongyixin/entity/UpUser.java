package com.soltevio.wanzhongyixin.entity;

import java.io.Serializable;

/**
 * A user who liked a dynamic: createBy is the user id, createUser the name.
 */
public class UpUser implements Serializable {

    private String createBy;
    private String createUser;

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
