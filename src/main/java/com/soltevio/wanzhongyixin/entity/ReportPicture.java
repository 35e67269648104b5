package com.soltevio.wanzhongyixin.entity;

/**
 * A row of pictures of a medical report; picPath is the pictures' paths as the server gives them.
 */
public class ReportPicture {

    private String picPath;

    public ReportPicture(String picPath) {
        this.picPath = picPath;
    }

    public String getPicPath() {
        return picPath;
    }
}
