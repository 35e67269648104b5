package com.soltevio.wanzhongyixin.entity;

/**
 * A section title of the study page; type 1 also shows "see all".
 */
public class CourseClassic {

    private String title;
    private int type;

    public CourseClassic(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
