package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's WeiboMultiMessage (the Weibo SDK is a service that is not rebuilt).
 */
public class WeiboMultiMessage {
    public WebpageObject mediaObject;
}
