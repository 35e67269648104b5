package com.dgg.album.listener;

import java.util.List;

/**
 * Stand-in for the album library's OnResultCallbackListener (a PictureSelector fork): receives
 * the picked media, or onCancel when nothing was picked.
 */
public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
