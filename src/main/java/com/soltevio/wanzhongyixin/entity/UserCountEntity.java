/*
 * Groups nine int counters into one serializable value object whose fields are read and written
 * only through plain accessors.
 */
package com.soltevio.wanzhongyixin.entity;

import java.io.Serializable;

/**
 * Implements Serializable so the whole counter set can go through Java object serialization; every
 * field is a primitive int and serializes directly.
 */
public class UserCountEntity implements Serializable {
    /**
     * All counters are int, so they start at 0 and cannot be null, and a missing value cannot be
     * told apart from a true zero.
     */
    private int attentionMeNum;
    private int myAttentionNum;
    private int casesNum;
    private int createsNum;
    private int likeNum;
    private int collectNum;
    /**
     * attentionNum and beAttentionNum sit beside attentionMeNum and myAttentionNum; the class
     * never ties any of these together, so each one is set separately.
     */
    private int attentionNum;
    private int beAttentionNum;
    private int thanksNum;

    public int getAttentionMeNum() {
        return attentionMeNum;
    }

    public void setAttentionMeNum(int attentionMeNum) {
        this.attentionMeNum = attentionMeNum;
    }

    public int getMyAttentionNum() {
        return myAttentionNum;
    }

    public void setMyAttentionNum(int myAttentionNum) {
        this.myAttentionNum = myAttentionNum;
    }

    public int getCasesNum() {
        return casesNum;
    }

    public void setCasesNum(int casesNum) {
        this.casesNum = casesNum;
    }

    public int getCreatesNum() {
        return createsNum;
    }

    public void setCreatesNum(int createsNum) {
        this.createsNum = createsNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public int getBeAttentionNum() {
        return beAttentionNum;
    }

    public void setBeAttentionNum(int beAttentionNum) {
        this.beAttentionNum = beAttentionNum;
    }

    public int getThanksNum() {
        return thanksNum;
    }

    public void setThanksNum(int thanksNum) {
        this.thanksNum = thanksNum;
    }
}
