package com.sina.weibo.sdk.share;

import com.sina.weibo.sdk.common.UiError;

/**
 * Stand-in for the Weibo SDK's WbShareCallback (the Weibo SDK is a service that is not rebuilt).
 */
public interface WbShareCallback {
    void onComplete();

    void onError(UiError error);

    void onCancel();
}
