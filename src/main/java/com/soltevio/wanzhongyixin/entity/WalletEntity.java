/*
 * Holds three BigDecimal amounts, an Integer count and a user id string, each behind a
 * pass-through getter and setter.
 */
package com.soltevio.wanzhongyixin.entity;

import java.math.BigDecimal;

public class WalletEntity {

    /**
     * The BigDecimal fields start as null, so callers doing arithmetic must check for null first;
     * BigDecimal.equals treats 1.0 and 1.00 as different, while compareTo does not.
     */
    private BigDecimal accountHistory;
    private Integer dividend;
    private BigDecimal profitAll;
    private BigDecimal todayProfit;
    private String userId;

    public BigDecimal getAccountHistory() {
        return accountHistory;
    }

    public void setAccountHistory(BigDecimal accountHistory) {
        this.accountHistory = accountHistory;
    }

    public Integer getDividend() {
        return dividend;
    }

    public void setDividend(Integer dividend) {
        this.dividend = dividend;
    }

    public BigDecimal getProfitAll() {
        return profitAll;
    }

    public void setProfitAll(BigDecimal profitAll) {
        this.profitAll = profitAll;
    }

    public BigDecimal getTodayProfit() {
        return todayProfit;
    }

    public void setTodayProfit(BigDecimal todayProfit) {
        this.todayProfit = todayProfit;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
