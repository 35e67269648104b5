/*
 * Serializable entry for one class within a course, holding its free flag, name and title,
 * progress, comment count and separate content fields for article, audio with article, audio and
 * video. Accessors only store and return values, and nothing here picks which content field
 * applies.
 */
package com.soltevio.wanzhongyixin.entity;

import java.io.Serializable;

public class CourseSubEntity implements Serializable{

    /**
     * An int, not a boolean; unset, it reads as 0.
     */
    private int isFree;//是否免费
    private String coverImage;
    private String id;
    /**
     * Held as a String here, while CourseDetailEntity keeps its learnCount as an int, so moving
     * the value between the two needs a conversion.
     */
    private String learnCount;
    /**
     * Unset progress reads as 0; no range is enforced.
     */
    private int learnProgress;
    private String name;//课程名称
    private String title;//课程标题
    /**
     * The type code is a String, so compare it with equals against "1", "2" or "3", not as a
     * number.
     */
    private String type;//1：图文，2：音频，3：视频
    /**
     * The four content fields are independent; setting one leaves the others unchanged.
     */
    private String contentArticle;
    private String contentAudioArticle;
    private String contentAudio;
    private String contentVideo;
    private int commentNum;


    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLearnCount() {
        return learnCount;
    }

    public void setLearnCount(String learnCount) {
        this.learnCount = learnCount;
    }

    public int getLearnProgress() {
        return learnProgress;
    }

    public void setLearnProgress(int learnProgress) {
        this.learnProgress = learnProgress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContentArticle() {
        return contentArticle;
    }

    public void setContentArticle(String contentArticle) {
        this.contentArticle = contentArticle;
    }

    public String getContentAudioArticle() {
        return contentAudioArticle;
    }

    public void setContentAudioArticle(String contentAudioArticle) {
        this.contentAudioArticle = contentAudioArticle;
    }

    public String getContentAudio() {
        return contentAudio;
    }

    public void setContentAudio(String contentAudio) {
        this.contentAudio = contentAudio;
    }

    public String getContentVideo() {
        return contentVideo;
    }

    public void setContentVideo(String contentVideo) {
        this.contentVideo = contentVideo;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
