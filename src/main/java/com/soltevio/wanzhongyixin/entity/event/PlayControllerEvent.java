package com.soltevio.wanzhongyixin.entity.event;

/**
 * Posted when the audio player changes state: 1 play, 2 pause, 3 stop.
 */
public class PlayControllerEvent {

    private int state;

    public PlayControllerEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
