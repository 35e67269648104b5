/*
 * Carries one message: who sent it, when, its text, and which target it concerns. targetType picks
 * how targetDesc has to be read, and targetId names that target; the class parses neither, so a
 * reader decodes targetDesc according to targetType. The sender is kept both as the createBy id
 * and as a BaseUserInfo object, and nothing here keeps the two in step.
 */
package com.soltevio.wanzhongyixin.entity;

/**
 * A message. targetType names what it is about (1 article, 2 case, 3 circle, 4/6 assessment,
 * 5 symptom, 8 course, 10 comment) and targetDesc holds that target as JSON.
 */
public class MsgContent {

    private String id;
    /**
     * A text value separate from the int targetType; the class does not relate the two.
     */
    private String type;
    private int targetType;
    private String targetId;
    private String targetDesc;
    private String content;
    private String createDate;
    /**
     * The sender's user id.
     */
    private String createBy;
    /**
     * Stays null until set; it is not filled from createBy here.
     */
    private BaseUserInfo userInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetDesc() {
        return targetDesc;
    }

    public void setTargetDesc(String targetDesc) {
        this.targetDesc = targetDesc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public BaseUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(BaseUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
