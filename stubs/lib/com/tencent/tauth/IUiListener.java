package com.tencent.tauth;

/**
 * Stand-in for the QQ Open SDK's IUiListener (the QQ SDK is a service that is not rebuilt).
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
