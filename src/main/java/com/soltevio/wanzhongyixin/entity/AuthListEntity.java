/*
 * Serializable list row for one authentication entry: its id, its title and an integer audit
 * status, all stored and returned exactly as given.
 */
package com.soltevio.wanzhongyixin.entity;

import java.io.Serializable;

public class AuthListEntity implements Serializable{

    private String id;
    private String authenticationTitle;
    /**
     * An unset status reads as 0, which cannot be told apart from an explicit 0.
     */
    private int auditStatus;

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuthenticationTitle() {
        return authenticationTitle;
    }

    public void setAuthenticationTitle(String authenticationTitle) {
        this.authenticationTitle = authenticationTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
