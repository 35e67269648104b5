package com.soltevio.wanzhongyixin.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * An action of a followed user (publish, collect or like an article or case, an assessment, a
 * symptom update). itemType is one of the MultiItemType.COMMUNITY_FOLLOW_* codes, and targetDesc the
 * target as JSON. Serializable, as it goes to the detail screens as the "entity" extra.
 */
public class FollowDynamicEntity implements MultiItemEntity, Serializable {

    private String id;
    private int itemType;
    private BaseUserInfo userInfo;
    private String targetId;
    private String targetDesc;
    private String createDate;
    /**
     * The action's name, such as 创建.
     */
    private String actionTypeDesc;
    /**
     * How many likes.
     */
    private int up;
    /**
     * How many comments.
     */
    private int comments;
    private List<CommentEntity> comment;
    private List<UpUser> ups;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BaseUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(BaseUserInfo userInfo) {
        this.userInfo = userInfo;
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getActionTypeDesc() {
        return actionTypeDesc;
    }

    public void setActionTypeDesc(String actionTypeDesc) {
        this.actionTypeDesc = actionTypeDesc;
    }

    public int getUp() {
        return up;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public List<CommentEntity> getComment() {
        return comment;
    }

    public void setComment(List<CommentEntity> comment) {
        this.comment = comment;
    }

    public List<UpUser> getUps() {
        return ups;
    }

    public void setUps(List<UpUser> ups) {
        this.ups = ups;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
