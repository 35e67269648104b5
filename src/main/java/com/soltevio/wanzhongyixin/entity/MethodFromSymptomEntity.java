/*
 * Groups two lists of MethodFromSymptom items, one for purposes and one for side effects; both
 * share the element type, start as null and are passed through by reference.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

public class MethodFromSymptomEntity {
    private List<MethodFromSymptom> purposeList;
    private List<MethodFromSymptom> sideEffectList;

    public List<MethodFromSymptom> getPurposeList() {
        return purposeList;
    }

    public void setPurposeList(List<MethodFromSymptom> purposeList) {
        this.purposeList = purposeList;
    }

    public List<MethodFromSymptom> getSideEffectList() {
        return sideEffectList;
    }

    public void setSideEffectList(List<MethodFromSymptom> sideEffectList) {
        this.sideEffectList = sideEffectList;
    }
}
