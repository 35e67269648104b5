/*
 * A posted entry with its author, text, mood value, pictures, comments and the users who liked it.
 * Besides the plain accessors it offers getPicUrls, which reduces the pics list to the picture
 * addresses alone. Lists are stored and returned as the same references, so changes made through a
 * getter reach this object.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.ArrayList;
import java.util.List;

public class DynamicEntity {
    private String createDate;
    private String id;
    private BaseUserInfo user;
    private String createUser;
    private List<CommentEntity> comment;
    private String sfcContent;
    private List<EditDynamicPic> pics;
    private List<UpUser> ups;
    private int mood;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setComment(List<CommentEntity> comment) {
        this.comment = comment;
    }

    public BaseUserInfo getUser() {
        return user;
    }

    public void setUser(BaseUserInfo user) {
        this.user = user;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<CommentEntity> getComment() {
        return comment;
    }

    public List<UpUser> getUps() {
        return ups;
    }

    public void setUps(List<UpUser> ups) {
        this.ups = ups;
    }

    public int getMood() {
        return mood;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    public String getSfcContent() {
        return sfcContent;
    }

    public void setSfcContent(String sfcContent) {
        this.sfcContent = sfcContent;
    }

    public List<EditDynamicPic> getPics() {
        return pics;
    }

    public void setPics(List<EditDynamicPic> pics) {
        this.pics = pics;
    }

    /**
     * Returns null when pics is null, otherwise a new list of each picture's picAddr in order. For
     * example, two pics with addresses a and b give [a, b], an empty pics list gives [], and edits
     * to the result do not touch pics.
     */
    public List<String> getPicUrls() {
        List<String> picList = null;
        if (pics==null){
            return null;
        }
        picList = new ArrayList<>();
        if (pics.size() >0){
            // Each element must be non-null, since getPicAddr is called on it; a null picAddr is
            // copied into the result as null.
            for (EditDynamicPic pic : pics){
                picList.add(pic.getPicAddr());
            }
        }
        return picList;
    }
}
