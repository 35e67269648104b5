package com.dgg.album.config;

/**
 * Stand-in for the album library's PictureMimeType (a PictureSelector fork): the media kind
 * passed to openGallery/openCamera. Only images are supported.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
