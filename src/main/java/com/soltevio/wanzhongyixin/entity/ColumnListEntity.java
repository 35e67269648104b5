/*
 * Carries one list entry's id, title, introduction, picture address and three counters, each
 * stored as given with a getter and setter and no checks.
 */
package com.soltevio.wanzhongyixin.entity;

/**
 * A column (short knowledge post) in a list.
 */
public class ColumnListEntity {

    private String id;
    private String title;
    private String introduction;
    private String picAddr;
    /**
     * The three counters are primitive int, so an entry whose counts were never set reads 0 rather
     * than null.
     */
    private int likeNum;
    private int commentNum;
    private int viewTimes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Returns the stored address string as is; nothing here checks or completes it, and it is null
     * until set.
     */
    public String getPicAddr() {
        return picAddr;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getViewTimes() {
        return viewTimes;
    }

    public void setViewTimes(int viewTimes) {
        this.viewTimes = viewTimes;
    }
}
