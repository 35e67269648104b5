package com.soltevio.wanzhongyixin.entity;

/**
 * A course in a list; the same shape as CourseDetailEntity plus a local marker.
 */
public class CourseEntity extends CourseDetailEntity {

    /**
     * Set on the client only: 1 marks a recently studied course.
     */
    private int localType;

    public int getLocalType() {
        return localType;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }
}
