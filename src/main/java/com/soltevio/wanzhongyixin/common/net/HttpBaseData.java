package com.soltevio.wanzhongyixin.common.net;

/**
 * The envelope of every answer of the app's API: {"code":200,"msg":"…","data":…}.
 * 200 (or 0) = success, 401 = token invalid, 201 = error whose msg is shown (see ResponseCode).
 */
public class HttpBaseData<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
