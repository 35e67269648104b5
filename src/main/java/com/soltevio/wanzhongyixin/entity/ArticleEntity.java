/*
 * Plain data holder for an article row in a list: id, title, plain text, two date strings, like
 * and comment counts, and the author as a nested user object. It has no logic beyond getters and
 * setters.
 */
package com.soltevio.wanzhongyixin.entity;

/**
 * An article in a list; mainContent is its plain text.
 */
public class ArticleEntity {

    private String id;
    private String title;
    private String mainContent;
    /**
     * Both dates are kept as the strings given; nothing here parses or compares them.
     */
    private String createDate;
    private String modifyDate;
    /**
     * The counts are plain ints with no bounds or updates applied here.
     */
    private int likeNum;
    private int commentNum;
    /**
     * The author object; null until set.
     */
    private BaseUserInfo user;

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

    public String getMainContent() {
        return mainContent;
    }

    public void setMainContent(String mainContent) {
        this.mainContent = mainContent;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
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

    public BaseUserInfo getUser() {
        return user;
    }

    public void setUser(BaseUserInfo user) {
        this.user = user;
    }
}
