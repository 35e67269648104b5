package com.soltevio.wanzhongyixin.entity.event;

/**
 * Posted with the code WeChat returns from a sign-in.
 */
public class WXAuthEvent {

    private String code;

    public WXAuthEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
