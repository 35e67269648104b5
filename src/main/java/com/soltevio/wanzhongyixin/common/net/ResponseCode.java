/*
 * Status values compared against the code field of server responses.
 */
package com.soltevio.wanzhongyixin.common.net;

public class ResponseCode {

    public static int SUCCESS = 200;

    public static int TOKEN_INVALID = 401;

    public static int ERROR = 201;
}
