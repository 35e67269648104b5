package com.soltevio.wanzhongyixin.entity;

/**
 * The "clear records" row under the recently studied courses.
 */
public class CourseCleanLearnRecord {

    private String text;

    public CourseCleanLearnRecord(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
