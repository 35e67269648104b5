/*
 * Serializable comment node that can nest: each comment carries its author, the user it answers,
 * the subject it belongs to, its text, a like count, a like flag and its own list of reply
 * comments. Because replies holds further CommentEntity objects, a thread forms a tree that Java
 * serialization walks recursively. Serialization throws NotSerializableException if any non-null
 * field refers to an object that is not Serializable.
 */
package com.soltevio.wanzhongyixin.entity;

import java.io.Serializable;
import java.util.List;

public class CommentEntity implements Serializable {
    /**
     * Replies of the same type, so a thread can nest to any depth; the field is null until set,
     * which callers must tell apart from an empty list.
     */
    private List<CommentEntity> replies;
    private String replyTo;
    private BaseUserInfo toUser;//被评论用户信息
    private String id;
    /**
     * Author details, kept apart from the createUser id and createBy name fields, which are set
     * independently.
     */
    private BaseUserInfo userInfo;
    private String createUser;//创建人ID
    private String createBy;//创建人名称
    private String createDate;//创建时间
    /**
     * An unset value reads as 0, which matches none of the three listed types.
     */
    private int commentSubjectType;//类型 1.文章 2.提问 3.病例分享
    private String commentSubjectId;//对象id
    private String content;//评论内容
    /**
     * Plain counter; nothing here updates it when hasSetGood changes.
     */
    private int upNum;
    private boolean hasSetGood;


    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public boolean isHasSetGood() {
        return hasSetGood;
    }

    public void setHasSetGood(boolean hasSetGood) {
        this.hasSetGood = hasSetGood;
    }

    public BaseUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(BaseUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public List<CommentEntity> getReplies() {
        return replies;
    }

    public void setReplies(List<CommentEntity> replies) {
        this.replies = replies;
    }

    public BaseUserInfo getToUser() {
        return toUser;
    }

    public void setToUser(BaseUserInfo toUser) {
        this.toUser = toUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public int getCommentSubjectType() {
        return commentSubjectType;
    }

    public void setCommentSubjectType(int commentSubjectType) {
        this.commentSubjectType = commentSubjectType;
    }

    public String getCommentSubjectId() {
        return commentSubjectId;
    }

    public void setCommentSubjectId(String commentSubjectId) {
        this.commentSubjectId = commentSubjectId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
