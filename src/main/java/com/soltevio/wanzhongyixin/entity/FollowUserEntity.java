/*
 * Describes one user row in a follow list: the other user's id, name, signture and portrait, plus
 * two flags about the follow relation.
 */
package com.soltevio.wanzhongyixin.entity;

/**
 * A followed user or follower; targetId is the other user's id.
 */
public class FollowUserEntity {

    /**
     * The only identifier here; the row has no separate record id, so every per-row action has
     * only this value to work with.
     */
    private String targetId;
    private String name;
    private String signture;
    private String portraitUrl;
    /**
     * True while the current user can still follow this user.
     */
    private boolean canAttention;
    /**
     * A primitive boolean kept apart from canAttention. This class does not keep the two flags
     * consistent, so a row can hold any pair of values.
     */
    private boolean attentionEachOther;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSignture() {
        return signture;
    }

    public void setSignture(String signture) {
        this.signture = signture;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public boolean isCanAttention() {
        return canAttention;
    }

    public void setCanAttention(boolean canAttention) {
        this.canAttention = canAttention;
    }

    public boolean isAttentionEachOther() {
        return attentionEachOther;
    }

    public void setAttentionEachOther(boolean attentionEachOther) {
        this.attentionEachOther = attentionEachOther;
    }
}
