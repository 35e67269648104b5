/*
 * Splits TreatReasonEntity search hits into an in-case list and a not-in-case list; the lists are
 * independent, nothing removes overlap, and each reads null until its setter runs.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

public class SearchTreatReasonResult {
    private List<TreatReasonEntity> inCaseList;
    private List<TreatReasonEntity> notInCaseList;

    public List<TreatReasonEntity> getInCaseList() {
        return inCaseList;
    }

    public void setInCaseList(List<TreatReasonEntity> inCaseList) {
        this.inCaseList = inCaseList;
    }

    public List<TreatReasonEntity> getNotInCaseList() {
        return notInCaseList;
    }

    public void setNotInCaseList(List<TreatReasonEntity> notInCaseList) {
        this.notInCaseList = notInCaseList;
    }
}
