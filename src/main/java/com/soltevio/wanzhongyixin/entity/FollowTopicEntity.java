/*
 * Holds a followed topic's id, name, description text and picture address as plain strings with
 * getters and setters.
 */
package com.soltevio.wanzhongyixin.entity;

/**
 * A topic the user follows.
 */
public class FollowTopicEntity {

    private String id;
    private String name;
    private String content;
    /**
     * Stays null until set; this class neither checks nor fills in the address.
     */
    private String portraitUrl;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }
}
