/*
 * Holds what a topic page shows at its top: name, picture url, description text, follower count
 * and whether following is still possible.
 */
package com.soltevio.wanzhongyixin.entity;

/**
 * A topic's page header.
 */
public class TopicInfoEntity {

    private String id;
    private String name;
    private String portraitUrl;
    private String content;
    /**
     * A plain count held as given; nothing here keeps it in step with canAttention when the user
     * follows.
     */
    private int attentionNum;
    /**
     * True while the user can still follow the topic.
     */
    private boolean canAttention;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public boolean isCanAttention() {
        return canAttention;
    }

    public void setCanAttention(boolean canAttention) {
        this.canAttention = canAttention;
    }
}
