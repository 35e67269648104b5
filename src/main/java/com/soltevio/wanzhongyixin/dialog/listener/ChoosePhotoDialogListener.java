/*
 * Callbacks for the two photo sources: taking a new photo, or choosing from the album.
 */
package com.soltevio.wanzhongyixin.dialog.listener;

public interface ChoosePhotoDialogListener {
    void takePhoto();

    void chooseFormAlbum();
}
