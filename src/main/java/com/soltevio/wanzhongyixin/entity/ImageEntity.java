package com.soltevio.wanzhongyixin.entity;

import android.net.Uri;

/**
 * A picked image on the device, not sent as JSON.
 */
public class ImageEntity {

    private Uri uri;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
