package com.soltevio.wanzhongyixin.entity.event;

/**
 * Asks the search screen to show the result page at index.
 */
public class SearchMoreEvent {

    private int index;

    public SearchMoreEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
