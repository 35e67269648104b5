/*
 * Detail record of one course: its flags and counters, price, speaker and the list of its
 * sub-entries (CourseSubEntity). Unlike those sub-entries it does not implement Serializable, so
 * it cannot go through Java serialization as a whole. Every accessor only stores or returns its
 * field; no value is checked or derived.
 */
package com.soltevio.wanzhongyixin.entity;

import java.math.BigDecimal;
import java.util.List;

public class CourseDetailEntity {
    /**
     * A flag kept as an int rather than a boolean; unset, it reads as 0.
     */
    private  int isCollection;
    /**
     * allClassCount and classCount have separate setters; nothing here ties either of them to the
     * size of classUserRespList.
     */
    private int allClassCount;
    /**
     * An int code; an unset status reads as 0.
     */
    private int buyStatus;
    private int classCount;
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it change
     * this entity.
     */
    private List<CourseSubEntity> classUserRespList;
    private String classify;
    private String coverImage;
    private String id;
    private int learnCount;
    private String name;
    /**
     * BigDecimal keeps the price exact in decimal, so comparisons should use compareTo, since
     * equals treats 1.0 and 1.00 as different.
     */
    private BigDecimal price;
    private String speakerId;
    /**
     * Speaker details held alongside speakerId; the two are set independently and may disagree.
     */
    private BaseUserInfo speakerUser;
    private String synopsis;//简介
    private int timeLength;
    private String type;


    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public int getAllClassCount() {
        return allClassCount;
    }

    public void setAllClassCount(int allClassCount) {
        this.allClassCount = allClassCount;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(int buyStatus) {
        this.buyStatus = buyStatus;
    }

    public int getClassCount() {
        return classCount;
    }

    public void setClassCount(int classCount) {
        this.classCount = classCount;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLearnCount() {
        return learnCount;
    }

    public void setLearnCount(int learnCount) {
        this.learnCount = learnCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public BaseUserInfo getSpeakerUser() {
        return speakerUser;
    }

    public void setSpeakerUser(BaseUserInfo speakerUser) {
        this.speakerUser = speakerUser;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<CourseSubEntity> getClassUserRespList() {
        return classUserRespList;
    }

    public void setClassUserRespList(List<CourseSubEntity> classUserRespList) {
        this.classUserRespList = classUserRespList;
    }
}
