package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * Stand-in for the Weibo SDK's WBAPIFactory (the Weibo SDK is a service that is not rebuilt).
 * registerApp does nothing; isWBAppInstalled asks the package manager for the Weibo app; a
 * shareMessage cannot reach Weibo, so the next doResultIntent reports it through onError.
 */
public final class WBAPIFactory {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private WBAPIFactory() {
    }

    public static IWBAPI createWBAPI(final Context context) {
        return new IWBAPI() {
            private boolean shareFailed;

            @Override
            public void registerApp(Context ctx, AuthInfo authInfo) {
            }

            @Override
            public void setLoggerEnable(boolean enable) {
            }

            @Override
            public boolean isWBAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
                shareFailed = true;
            }

            @Override
            public void doResultIntent(Intent data, WbShareCallback callback) {
                if (shareFailed && callback != null) {
                    shareFailed = false;
                    callback.onError(new UiError(-1, "微博分享不可用", "此版本未接入微博分享"));
                }
            }
        };
    }
}
