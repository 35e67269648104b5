package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's WebpageObject (the Weibo SDK is a service that is not rebuilt).
 */
public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public byte[] thumbData;
}
