package com.soltevio.wanzhongyixin.entity.event;

/**
 * Posted with the text content of the lesson being played.
 */
public class MediaContentEvent {

    private String content;

    public MediaContentEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
