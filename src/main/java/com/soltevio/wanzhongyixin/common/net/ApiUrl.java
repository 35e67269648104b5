/*
 * Holds the server endpoint prefixes, built from system properties with built-in defaults.
 */
package com.soltevio.wanzhongyixin.common.net;

public class ApiUrl {

    public static String BASE_URL = System.getProperty("api.base.url", "http://api.app.example/");
    /**
     * These are computed when the class initialises, so assigning BASE_URL later leaves them
     * unchanged.
     */
    public static String BASE_AUTH = BASE_URL + "auth/";
    public static String BASE_BUSINESS = BASE_URL + "sys/business/";
    public static String BASE_SYSTEM = BASE_URL + "sys/system/";
    public static String BASE_PUBLIC = BASE_URL + "sys/public/";

    public static String BASE_WX = System.getProperty("api.base.wx", "https://api.weixin.qq.com/sns/");


}
