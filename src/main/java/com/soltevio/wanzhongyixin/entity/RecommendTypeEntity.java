/*
 * Groups data for one disease into four lists, list0 to list3, all of RecommendData; the class
 * gives the index no meaning, and each list is stored and returned by reference.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

public class RecommendTypeEntity {
    private String diseaseName;
    /**
     * Each numbered list is independent of the others; a missing one reads as null, not empty, so
     * check before iterating.
     */
    private List<RecommendData> list0;
    private List<RecommendData> list1;
    private List<RecommendData> list2;
    private List<RecommendData> list3;

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public List<RecommendData> getList0() {
        return list0;
    }

    public void setList0(List<RecommendData> list0) {
        this.list0 = list0;
    }

    public List<RecommendData> getList1() {
        return list1;
    }

    public void setList1(List<RecommendData> list1) {
        this.list1 = list1;
    }

    public List<RecommendData> getList2() {
        return list2;
    }

    public void setList2(List<RecommendData> list2) {
        this.list2 = list2;
    }

    public List<RecommendData> getList3() {
        return list3;
    }

    public void setList3(List<RecommendData> list3) {
        this.list3 = list3;
    }
}
