package com.soltevio.wanzhongyixin.entity.event;

/**
 * Posted by the search screen to the result page at index with the key word.
 */
public class SearchEvent {

    private int index;
    private String keyWord;

    public SearchEvent(int index, String keyWord) {
        this.index = index;
        this.keyWord = keyWord;
    }

    public int getIndex() {
        return index;
    }

    public String getKeyWord() {
        return keyWord;
    }
}
