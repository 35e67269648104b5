/*
 * Holds the id and login id of the account a login returns; both are plain strings.
 */
package com.soltevio.wanzhongyixin.entity;

/**
 * The account of a login.
 */
public class UserInfo {

    private String id;
    private String loginId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
}
