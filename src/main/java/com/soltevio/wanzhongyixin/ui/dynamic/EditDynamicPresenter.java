/*
 * Publishes a mood post in two phases. With no pictures it calls send at once. Otherwise one loop
 * starts an upload per picture, and every upload observer shares the pics array and the answered
 * counters. Only the last upload to answer decides whether to report failure or call send.
 */
package com.soltevio.wanzhongyixin.ui.dynamic;

import com.dgg.album.entity.LocalMedia;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.DynamicEntity;
import com.soltevio.wanzhongyixin.entity.EditDynamicPic;
import com.soltevio.wanzhongyixin.entity.FileUploadEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.Arrays;
import java.util.List;

/**
 * Uploads the picked pictures, then publishes the mood with their addresses in the picked order.
 */
public class EditDynamicPresenter extends BasePresenter<IEditDynamicView> {

    public void publish(int mood, String content, List<LocalMedia> medias) {
        // Slot i is filled only by upload i, so the result does not depend on which upload returns
        // first.
        EditDynamicPic[] pics = new EditDynamicPic[medias.size()];
        if (pics.length == 0) {
            send(mood, content, pics);
            return;
        }
        getView().showLoadingDialog("图片上传中...");
        // answered[0] counts replies of either kind and answered[1] counts failures. An array is
        // used so the anonymous observers can change the counts.
        int[] answered = {0, 0};
        for (int i = 0; i < pics.length; i++) {
            final int pos = i;
            LocalMedia media = medias.get(i);
            // Uploads the compressed file when the picker made one, otherwise the original path.
            String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
            addDisposable(HttpHelper.uploadImage(path), new BaseObserver<FileUploadEntity>() {
                @Override
                public void onSuccess(FileUploadEntity data) {
                    EditDynamicPic pic = new EditDynamicPic();
                    pic.setPicAddr(data.getAccess_path());
                    pic.setPicId(data.getId());
                    pics[pos] = pic;
                    done(false);
                }

                @Override
                public void onError(String msg) {
                    done(true);
                }

                private void done(boolean failed) {
                    answered[0]++;
                    if (failed) answered[1]++;
                    // Returns until every upload has replied. For example, with 3 pictures the
                    // first two replies return here and the third one goes on.
                    if (answered[0] < pics.length) return;
                    getView().hideLoadingDialog();
                    // A single failed upload fails the whole publish. No post is sent, and the
                    // user is asked to retry.
                    if (answered[1] > 0) {
                        getView().publishError("图片上传失败，请重试");
                    } else {
                        send(mood, content, pics);
                    }
                }
            });
        }
    }

    /**
     * Wraps mood, text and the picture array as a list into a DynamicEntity and posts it. With no
     * pictures the list is empty. The server's answer goes to publishSuccess or to publishError
     * with the message.
     */
    private void send(int mood, String content, EditDynamicPic[] pics) {
        DynamicEntity dynamic = new DynamicEntity();
        dynamic.setMood(mood);
        dynamic.setSfcContent(content);
        dynamic.setPics(Arrays.asList(pics));
        addDisposable(HttpHelper.publishDynamic(dynamic), new BaseObserver<String>(getView(), "发布中...") {
            @Override
            public void onSuccess(String data) {
                getView().publishSuccess();
            }

            @Override
            public void onError(String msg) {
                getView().publishError(msg);
            }
        });
    }
}
