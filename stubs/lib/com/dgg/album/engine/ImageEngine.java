package com.dgg.album.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the album library's ImageEngine (a PictureSelector fork): how the picker loads a
 * picture into a view. The stand-in picker shows no grid, so it never calls it.
 */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
