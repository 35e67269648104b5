/*
 * Builds share links for invites, cases, articles, courses and columns, and sends them to QQ,
 * WeChat (chat or Moments) or Weibo. Each public entry point joins a fixed base URL with the
 * content id and a userId query parameter, then hands title, summary and URL to one of three
 * per-platform senders. Case links also add a viewId taken from SPDataManager. Each sender first
 * checks that the target app is installed, and shows a short toast instead if it is not. The class
 * keeps no state: the caller creates the SDK handles and passes them in.
 */
package com.soltevio.wanzhongyixin.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ShareHelper {

    /**
     * Each base ends inside a "#/" route, so the query sits after the hash. For example,
     * ARTICLE_URL with articleId 12 and userID 7 ends in "#/article?id=12&userId=7". Ids are
     * joined as given, with no URL encoding, so callers must pass values that are already
     * URL-safe.
     */
    private static final String ARTICLE_URL = "http://mobile.share-site.example/#/article?id=";
    private static final String CASE_URL = "http://mobile.share-site.example/#/?id=";
    private static final String COLUMN_URL = "http://mobile.share-site.example/#/subject?id=";
    private static final String COURSE_URL = "http://mobile.share-site.example/#/course?id=";
    /**
     * Unlike the other bases, the invite link takes no id or user parameter; it is shared with the
     * fixed invite title and summary below.
     */
    private static final String INVITE_URL = "http://mobile.share-site.example/#/introduce";
    private static final String INVITE_TITLE = "健康伙伴，医路同行";
    private static final String INVITE_INTRODUCE = "健康管理，可视化健康数据，病友互助，病友情感交流，健康知识科普，与医护线上交流。";
    /**
     * Used as the summary for both course and column shares, because neither kind of entry point
     * takes a description argument.
     */
    private static final String COURSE_INTRODUCE = "这个课程不错，快来看看吧，一起来学习疾病知识。";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String REDIRECT_URL = "https://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/privilege/oauth";
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog,invitation_write";

    public static final String WeiBo_APP_KEY = "YOUR_WEIBO_APP_KEY";

    public static void shareInviteToQQ(final Activity activity, Tencent mTencent, IUiListener iUiListener) {
        shareToQQ(activity, mTencent, iUiListener, INVITE_TITLE, INVITE_INTRODUCE, INVITE_URL);
    }

    /**
     * Scene 1 is mapped to a WeChat chat session inside shareToWX.
     */
    public static void shareInviteToWX(Context context, IWXAPI mWxApi) {
        shareToWX(context, mWxApi, 1, INVITE_TITLE, INVITE_INTRODUCE, INVITE_URL);
    }

    /**
     * Scene 2 is mapped to the WeChat Moments timeline inside shareToWX.
     */
    public static void shareInviteToCircle(Context context, IWXAPI mWxApi) {
        shareToWX(context, mWxApi, 2, INVITE_TITLE, INVITE_INTRODUCE, INVITE_URL);
    }

    public static void shareInviteToWeiBo(Context context, IWBAPI mWBAPI) {
        shareToWeiBo(context, mWBAPI, INVITE_TITLE, INVITE_INTRODUCE, INVITE_URL);
    }

    /**
     * Case links carry two ids: the userID argument as userId, and the id stored in SPDataManager
     * as viewId. For example, caseId 5, userID 9 and stored id 3 give "#/?id=5&userId=9&viewId=3".
     */
    public static void shareCaseToQQ(Activity activity, Tencent mTencent, IUiListener iUiListener, String caseId, String caseName, String introduce, String userID) {
        shareToQQ(activity, mTencent, iUiListener, caseName, introduce, CASE_URL + caseId + "&userId=" + userID + "&viewId=" + SPDataManager.getUserID());
    }

    public static void shareCaseToWX(Context context, IWXAPI mWxApi, String caseId, String caseName, String introduce, String userID) {
        shareToWX(context, mWxApi, 1, caseName, introduce, CASE_URL + caseId + "&userId=" + userID + "&viewId=" + SPDataManager.getUserID());
    }

    public static void shareCaseToCircle(Context context, IWXAPI mWxApi, String caseId, String caseName, String introduce, String userID) {
        shareToWX(context, mWxApi, 2, caseName, introduce, CASE_URL + caseId + "&userId=" + userID + "&viewId=" + SPDataManager.getUserID());
    }

    public static void shareCaseToWeiBo(Context context, IWBAPI mWBAPI, String caseId, String caseName, String introduce, String userID) {
        shareToWeiBo(context, mWBAPI, caseName, introduce, CASE_URL + caseId + "&userId=" + userID + "&viewId=" + SPDataManager.getUserID());
    }

    /**
     * Article links carry only userId, with no viewId, unlike case links; the caller supplies
     * title and summary.
     */
    public static void shareArticleToQQ(Activity activity, Tencent mTencent, IUiListener iUiListener, String articleId, String title, String introduce, String userID) {
        shareToQQ(activity, mTencent, iUiListener, title, introduce, ARTICLE_URL + articleId + "&userId=" + userID);
    }

    public static void shareArticleToWX(Context context, IWXAPI mWxApi, String articleId, String title, String introduce, String userID) {
        shareToWX(context, mWxApi, 1, title, introduce, ARTICLE_URL + articleId + "&userId=" + userID);
    }

    public static void shareArticleToCircle(Context context, IWXAPI mWxApi, String articleId, String title, String introduce, String userID) {
        shareToWX(context, mWxApi, 2, title, introduce, ARTICLE_URL + articleId + "&userId=" + userID);
    }

    public static void shareArticleToWeiBo(Context context, IWBAPI mWBAPI, String articleId, String title, String introduce, String userID) {
        shareToWeiBo(context, mWBAPI, title, introduce, ARTICLE_URL + articleId + "&userId=" + userID);
    }

    /**
     * Course shares take only a name; the summary is always COURSE_INTRODUCE.
     */
    public static void shareCourseToQQ(Activity activity, Tencent mTencent, IUiListener iUiListener, String courseId, String courseName, String userID) {
        shareToQQ(activity, mTencent, iUiListener, courseName, COURSE_INTRODUCE, COURSE_URL + courseId + "&userId=" + userID);
    }

    public static void shareCourseToWX(Context context, IWXAPI mWxApi, String courseId, String courseName, String userID) {
        shareToWX(context, mWxApi, 1, courseName, COURSE_INTRODUCE, COURSE_URL + courseId + "&userId=" + userID);
    }

    public static void shareCourseToCircle(Context context, IWXAPI mWxApi, String courseId, String courseName, String userID) {
        shareToWX(context, mWxApi, 2, courseName, COURSE_INTRODUCE, COURSE_URL + courseId + "&userId=" + userID);
    }

    public static void shareCourseToWeiBo(Context context, IWBAPI mWBAPI, String courseId, String courseName, String userID) {
        shareToWeiBo(context, mWBAPI, courseName, COURSE_INTRODUCE, COURSE_URL + courseId + "&userId=" + userID);
    }

    /**
     * The columnUrl argument is placed after "subject?id=", so it is used as the column's id
     * value, not as a full URL.
     */
    public static void shareColumnToQQ(Activity activity, Tencent mTencent, IUiListener iUiListener, String columnUrl, String columnName, String userID) {
        shareToQQ(activity, mTencent, iUiListener, columnName, COURSE_INTRODUCE, COLUMN_URL + columnUrl + "&userId=" + userID);
    }

    public static void shareColumnToWX(Context context, IWXAPI mWxApi, String columnUrl, String columnName, String userID) {
        shareToWX(context, mWxApi, 1, columnName, COURSE_INTRODUCE, COLUMN_URL + columnUrl + "&userId=" + userID);
    }

    public static void shareColumnToCircle(Context context, IWXAPI mWxApi, String columnUrl, String columnName, String userID) {
        shareToWX(context, mWxApi, 2, columnName, COURSE_INTRODUCE, COLUMN_URL + columnUrl + "&userId=" + userID);
    }

    public static void shareColumnToWeiBo(Context context, IWBAPI mWBAPI, String columnUrl, String columnName, String userID) {
        shareToWeiBo(context, mWBAPI, columnName, COURSE_INTRODUCE, COLUMN_URL + columnUrl + "&userId=" + userID);
    }

    /**
     * Needs an Activity because the Tencent SDK launches QQ from it; the share result is reported
     * later through iUiListener. The Bundle keys are the SDK's parameter names for a link share.
     */
    private static void shareToQQ(Activity activity, Tencent mTencent, IUiListener iUiListener, String title, String detail, String url) {
        if (mTencent.isQQInstalled(activity)) {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", detail);
            params.putString("targetUrl", url);
            // QQ gets its thumbnail as a fixed remote image URL. The WeChat and Weibo paths
            // instead embed bytes from the ic_share_logo drawable.
            params.putString("imageUrl", "https://www.baidu.com/img/PCtm_d9c8750bed0b3c7d089fa7d55720d6cf.png");
            params.putString("appName", "健康伙伴");
            mTencent.shareToQQ(activity, params, iUiListener);
        } else {
            ToastUtils.showShort("您还没有安装QQ");
        }
    }

    /**
     * Scene 1 selects WXSceneSession and 2 selects WXSceneTimeline; any other value leaves
     * req.scene unassigned. The message is a webpage object whose URL is the built share link.
     */
    private static void shareToWX(Context context, IWXAPI mWxApi, int scene, String title, String detail, String url) {
        if (mWxApi.isWXAppInstalled()) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = detail;

            // The logo is scaled to a 50x50 thumbnail, and the full-size bitmap is recycled once
            // the scaled copy exists. bmpToByteArray then recycles the thumbnail as well, because
            // needRecycle is true. If decoding returns null, the message is sent without a
            // thumbnail.
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share_logo);
            if (bmp != null) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 50, 50, true);
                bmp.recycle();
                msg.thumbData = bmpToByteArray(thumbBmp, true);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The timestamp suffix gives each request a distinct transaction string, which WeChat
            // echoes back in its response.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            if (scene == 1) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (scene == 2) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            // 调用api接口，发送数据到微信
            mWxApi.sendReq(req);
        } else {
            ToastUtils.showShort("您还没有安装微信");
        }
    }


    /**
     * Public, unlike the QQ and WeChat senders, so callers can share arbitrary title, detail and
     * URL to Weibo. Each call gives the web object a fresh random UUID as its identify value.
     */
    public static void shareToWeiBo(Context context, IWBAPI mWBAPI, String title, String detail, String url) {
        if (mWBAPI.isWBAppInstalled()) {
            WeiboMultiMessage message = new WeiboMultiMessage();
            WebpageObject webObject = new WebpageObject();
            webObject.identify = UUID.randomUUID().toString();
            webObject.title = title;
            webObject.description = detail;
            webObject.actionUrl = url;

            // Unlike the WeChat path, the full-size logo is compressed at JPEG quality 85 without
            // scaling. If decodeResource returns null, compress throws a NullPointerException,
            // which the catch absorbs. thumbData then stays unset, and the share is still sent.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share_logo);
            ByteArrayOutputStream os = null;
            try {
                os = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
                webObject.thumbData = os.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            message.mediaObject = webObject;
            mWBAPI.shareMessage(message, true);
        } else {
            ToastUtils.showShort("您还没有安装新浪微博");
        }
    }

    /**
     * Compresses the bitmap to a JPEG at quality 100 and returns the bytes. When needRecycle is
     * true, the bitmap is recycled right after compress has written into the stream, so the caller
     * must not touch it afterwards. Closing a ByteArrayOutputStream has no effect, so the try
     * around close only guards the declared exception.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
