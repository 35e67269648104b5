/*
 * Wraps Glide loads behind one shared instance that serves both the album library, through the
 * ImageEngine override, and the app's own screens. Each method starts a fresh request on the given
 * context and view; they differ only in crop and in which default drawable shows while loading or
 * on failure.
 */
package com.soltevio.wanzhongyixin.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dgg.album.engine.ImageEngine;
import com.soltevio.wanzhongyixin.R;

/**
 * Glide image loading for the app's own views (avatars, covers, pictures) and the album's
 * ImageEngine.
 */
public class GlideEngine implements ImageEngine {
    /**
     * Shared by every caller once createGlideEngine has run.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    /**
     * 圆形头像，url为空时显示默认头像
     */
    public void loadCircleHeadIcon(Context context, String url, ImageView imageView) {
        // The same drawable serves as placeholder and error, so a missing or failing url still
        // ends on the default head.
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.uia_default_head)
                        .error(R.drawable.uia_default_head))
                .into(imageView);
    }

    /**
     * 圆形话题图标
     */
    public void loadCircleTopicIcon(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.uia_default_image)
                        .error(R.drawable.uia_default_image))
                .into(imageView);
    }

    public void loadNormalImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.uia_default_image))
                .into(imageView);
    }

    /**
     * 顶部封面图，铺满裁剪
     */
    public void loadTopImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.uia_default_image))
                .into(imageView);
    }

    /**
     * 背景图，铺满裁剪（之后由模糊视图处理）
     */
    public void loadBgImage(Context context, String url, ImageView imageView) {
        // No placeholder here, unlike the other loads.
        Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // The album's hook: a plain load with no crop or placeholder.
        Glide.with(context).load(url).into(imageView);
    }
}
