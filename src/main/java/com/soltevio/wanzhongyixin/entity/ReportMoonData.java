package com.soltevio.wanzhongyixin.entity;

/**
 * One mood record: its date and the mood index.
 */
public class ReportMoonData {

    private String createDate;
    private int mood;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getMood() {
        return mood;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }
}
