/*
 * Same two-list shape as SearchEffectResult but for MethodResultEntity items: an in-case list and
 * a not-in-case list, each returned as the same reference its setter stored.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

public class SearchMethodResult {
    private List<MethodResultEntity> inCaseList;
    private List<MethodResultEntity> notInCaseList;

    public List<MethodResultEntity> getInCaseList() {
        return inCaseList;
    }

    public void setInCaseList(List<MethodResultEntity> inCaseList) {
        this.inCaseList = inCaseList;
    }

    public List<MethodResultEntity> getNotInCaseList() {
        return notInCaseList;
    }

    public void setNotInCaseList(List<MethodResultEntity> notInCaseList) {
        this.notInCaseList = notInCaseList;
    }
}
