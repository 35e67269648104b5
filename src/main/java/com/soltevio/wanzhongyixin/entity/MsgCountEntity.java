/*
 * Holds message counters split into four categories, each with an unread and a read count, plus a
 * separate total. Every field is a plain int with a direct getter and setter.
 */
package com.soltevio.wanzhongyixin.entity;

public class MsgCountEntity {
    /**
     * total is stored on its own and is not computed from the eight category counts, so a caller
     * that raises sysUnread from 2 to 3 must also call setTotal for total to change.
     */
    private int total;
    /**
     * Counts default to 0 and accept negative values, since nothing here bounds them.
     */
    private int sysUnread;
    private int sysReaded;
    private int commentUnread;
    private int commentReaded;
    private int goodUnread;
    private int goodReaded;
    private int attentionUnread;
    private int attentionReaded;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSysUnread() {
        return sysUnread;
    }

    public void setSysUnread(int sysUnread) {
        this.sysUnread = sysUnread;
    }

    public int getSysReaded() {
        return sysReaded;
    }

    public void setSysReaded(int sysReaded) {
        this.sysReaded = sysReaded;
    }

    public int getGoodUnread() {
        return goodUnread;
    }

    public void setGoodUnread(int goodUnread) {
        this.goodUnread = goodUnread;
    }

    public int getGoodReaded() {
        return goodReaded;
    }

    public void setGoodReaded(int goodReaded) {
        this.goodReaded = goodReaded;
    }

    public int getAttentionUnread() {
        return attentionUnread;
    }

    public void setAttentionUnread(int attentionUnread) {
        this.attentionUnread = attentionUnread;
    }

    public int getAttentionReaded() {
        return attentionReaded;
    }

    public void setAttentionReaded(int attentionReaded) {
        this.attentionReaded = attentionReaded;
    }

    public int getCommentUnread() {
        return commentUnread;
    }

    public void setCommentUnread(int commentUnread) {
        this.commentUnread = commentUnread;
    }

    public int getCommentReaded() {
        return commentReaded;
    }

    public void setCommentReaded(int commentReaded) {
        this.commentReaded = commentReaded;
    }
}
