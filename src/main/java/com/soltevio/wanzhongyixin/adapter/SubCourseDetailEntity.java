package com.soltevio.wanzhongyixin.adapter;

/**
 * A lesson being studied; type is "音频" or "视频".
 */
public class SubCourseDetailEntity {

    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
