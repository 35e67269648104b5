package com.dgg.album.entity;

/**
 * Stand-in for the album library's LocalMedia (a PictureSelector fork): one picked image file.
 * No copy is made: the compressed path (when compression was asked) and the Android Q path name
 * the same existing file as the path.
 */
public class LocalMedia {

    private final String path;
    private final boolean compressed;

    public LocalMedia(String path, boolean compressed) {
        this.path = path;
        this.compressed = compressed;
    }

    public String getPath() {
        return path;
    }

    public String getRealPath() {
        return path;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getCompressPath() {
        return compressed ? path : null;
    }

    public String getAndroidQToPath() {
        return path;
    }
}
