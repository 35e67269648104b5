/*
 * Holds one value, the creation date of the last phone number change, kept as plain text.
 */
package com.soltevio.wanzhongyixin.entity;

/**
 * The last phone number change.
 */
public class ModifyPhoneRecord {

    private String createDate;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
