/*
 * Gathers the course fields (id, name, cover) and the speaker fields (header, name, auth) into one
 * Serializable object, together with a collect flag, so the whole set can travel as a single
 * extra.
 */
package com.soltevio.wanzhongyixin.entity;

import java.io.Serializable;

/**
 * The course and speaker shown by the study screen; built by the course screen and passed on as
 * the "speaker" extra.
 */
public class CourserInfo implements Serializable {

    private String id;
    /**
     * The course name.
     */
    private String name;
    private String cover;
    private String speakerHeader;
    private String speakerName;
    private String speakerAuth;
    /**
     * A primitive boolean, so it reads false unless set. Changing it changes only this object;
     * this class sends nothing anywhere.
     */
    private boolean collect;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSpeakerHeader() {
        return speakerHeader;
    }

    public void setSpeakerHeader(String speakerHeader) {
        this.speakerHeader = speakerHeader;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public String getSpeakerAuth() {
        return speakerAuth;
    }

    public void setSpeakerAuth(String speakerAuth) {
        this.speakerAuth = speakerAuth;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
