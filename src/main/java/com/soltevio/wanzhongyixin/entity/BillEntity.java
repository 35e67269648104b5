/*
 * Holds one wallet bill line: an id, a remark, the modification date kept as a raw string, and the
 * amount as BigDecimal so money keeps exact decimal digits.
 */
package com.soltevio.wanzhongyixin.entity;

import java.math.BigDecimal;

/**
 * One wallet bill entry.
 */
public class BillEntity {

    private String id;
    private String accountRemark;
    private String modifyDate;
    /**
     * BigDecimal keeps amounts such as 0.10 exact, which float or double could not. It stays null
     * until set.
     */
    private BigDecimal account;
    /**
     * 1 income, otherwise spending.
     */
    private int relationType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountRemark() {
        return accountRemark;
    }

    public void setAccountRemark(String accountRemark) {
        this.accountRemark = accountRemark;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public BigDecimal getAccount() {
        return account;
    }

    public void setAccount(BigDecimal account) {
        this.account = account;
    }

    /**
     * The field is a primitive, so an entry whose type was never set reads 0, which falls under
     * spending.
     */
    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }
}
