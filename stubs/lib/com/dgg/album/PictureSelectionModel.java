package com.dgg.album;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.dgg.album.engine.ImageEngine;
import com.dgg.album.entity.LocalMedia;
import com.dgg.album.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the album library's PictureSelectionModel (a PictureSelector fork). There is no
 * album screen: forResult takes the image files of one folder, the system property "album.dir"
 * when set, else the app's external files "Pictures" folder (else the public Pictures folder).
 * The gallery hands back the preselected images plus the newest others, up to maxSelectNum (1 in
 * single mode); the camera hands back the newest image not yet selected. The result arrives on
 * the main looper, as onResult, or as onCancel when the folder has no image to give. Display-only
 * settings (theme, engine, span count, zoom, crop, mask, preview) are accepted and unused.
 */
public class PictureSelectionModel {

    public static final String ALBUM_DIR_PROPERTY = "album.dir";

    private final Activity activity;
    private final boolean camera;
    private int maxSelectNum = 9;
    private int selectionMode = 2;
    private boolean compress;
    private boolean gif = true;
    private List<LocalMedia> selectionData;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /** 1 = single, 2 = multiple. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isOriginalImageControl(boolean originalControl) {
        return this;
    }

    public PictureSelectionModel isMaxSelectEnabledMask(boolean enabledMask) {
        return this;
    }

    public PictureSelectionModel isReturnEmpty(boolean returnEmpty) {
        return this;
    }

    public PictureSelectionModel isSingleDirectReturn(boolean singleDirectReturn) {
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    public PictureSelectionModel imageFormat(String suffix) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        return this;
    }

    /** Images already picked (may be null); they stay in the result. */
    public PictureSelectionModel selectionData(List<LocalMedia> selectionData) {
        this.selectionData = selectionData;
        return this;
    }

    public void forResult(final OnResultCallbackListener<LocalMedia> listener) {
        final List<LocalMedia> result = new ArrayList<>();
        List<String> chosen = new ArrayList<>();
        if (selectionData != null && !camera) {
            for (LocalMedia media : selectionData) {
                result.add(media);
                chosen.add(media.getPath());
            }
        }
        int max = camera ? result.size() + 1 : selectionMode == 1 ? 1 : maxSelectNum;
        boolean added = false;
        for (File file : listImages()) {
            if (result.size() >= max) {
                break;
            }
            if (!chosen.contains(file.getAbsolutePath())) {
                result.add(new LocalMedia(file.getAbsolutePath(), compress));
                added = true;
            }
        }
        final boolean picked = added;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (picked) {
                listener.onResult(result);
            } else {
                listener.onCancel();
            }
        });
    }

    /** The folder's image files, newest first (then by name). */
    private List<File> listImages() {
        File dir;
        String property = System.getProperty(ALBUM_DIR_PROPERTY);
        if (property != null && property.length() > 0) {
            dir = new File(property);
        } else {
            dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            }
        }
        File[] files = dir.listFiles(file -> {
            String name = file.getName().toLowerCase(Locale.ROOT);
            return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".bmp") || (gif && name.endsWith(".gif")));
        });
        List<File> images = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        images.sort((a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(b.lastModified(), a.lastModified()) : a.getName().compareTo(b.getName()));
        return images;
    }
}
