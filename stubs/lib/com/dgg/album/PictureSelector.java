package com.dgg.album;

import android.app.Activity;

/**
 * Stand-in for the album library's PictureSelector (a fork of LuckSiege PictureSelector 2.x): the
 * entry point of the picker; see PictureSelectionModel for what the stand-in picks.
 */
public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }
}
