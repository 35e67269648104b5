/*
 * Plain data holder for one article's detail answer: text fields, counts, the reader's flags and
 * nested comment and topic lists. It has getters and setters only, with no checks or derived
 * values.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

/**
 * An article with its first comments, topics and the reader's own like/collect state.
 */
public class ArticleDetailEntity {

    private String id;
    private String title;
    /**
     * HTML from the editor.
     */
    private String content;
    /**
     * Kept as the string it was given; nothing here parses it.
     */
    private String modifyDate;
    /**
     * Counts are held as given; the class does not update them when the flags change.
     */
    private int likeNum;
    private int commentNum;
    /**
     * The good, bad and collected flags are stored independently; nothing here keeps good and bad
     * exclusive.
     */
    private boolean hasSetGood;
    private boolean hasSetBad;
    private boolean hasCollected;
    /**
     * 0 draft, 1 published.
     */
    private int state;
    /**
     * Both lists are null until set, and the getters return the stored references.
     */
    private List<CommentEntity> comment;
    private List<TopicEntity> topics;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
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

    public boolean isHasSetGood() {
        return hasSetGood;
    }

    public void setHasSetGood(boolean hasSetGood) {
        this.hasSetGood = hasSetGood;
    }

    public boolean isHasSetBad() {
        return hasSetBad;
    }

    public void setHasSetBad(boolean hasSetBad) {
        this.hasSetBad = hasSetBad;
    }

    public boolean isHasCollected() {
        return hasCollected;
    }

    public void setHasCollected(boolean hasCollected) {
        this.hasCollected = hasCollected;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<CommentEntity> getComment() {
        return comment;
    }

    public void setComment(List<CommentEntity> comment) {
        this.comment = comment;
    }

    public List<TopicEntity> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicEntity> topics) {
        this.topics = topics;
    }
}
