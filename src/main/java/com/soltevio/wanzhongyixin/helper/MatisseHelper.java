/*
 * Opens the Matisse image picker from an Activity or a Fragment with identical settings: images
 * only, optional camera capture, numbered selection up to sizeNum, portrait orientation and Glide
 * thumbnails at 0.8 scale. The picked images come back through the caller's onActivityResult under
 * requestCodeType.
 */
package com.soltevio.wanzhongyixin.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import androidx.fragment.app.Fragment;

import com.soltevio.wanzhongyixin.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

public class MatisseHelper {

    /**
     * @param sizeNum         最多可选数量
     * @param takePhoto       是否允许拍照  true  false
     */
    public static void choosePhoto(Activity activity, int sizeNum, boolean takePhoto, int requestCodeType) {
        // CaptureStrategy sets public storage for captured photos and the FileProvider authority
        // used to hand them back.
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .capture(takePhoto)
                .captureStrategy(new CaptureStrategy(true, "com.soltevio.wanzhongyixin.PhotoPicker"))
                .countable(true)
                .maxSelectable(sizeNum)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(requestCodeType);
    }

    /**
     * Fragment variant, so the result is delivered to the fragment rather than to its activity.
     */
    public static void choosePhoto(Fragment fragment, int sizeNum, boolean takePhoto, int requestCodeType) {
        Matisse.from(fragment)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .capture(takePhoto)
                .captureStrategy(new CaptureStrategy(true, "com.soltevio.wanzhongyixin.PhotoPicker"))
                .countable(true)
                .maxSelectable(sizeNum)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(requestCodeType);
    }
}
