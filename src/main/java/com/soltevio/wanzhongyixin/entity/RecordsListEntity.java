package com.soltevio.wanzhongyixin.entity;

import java.util.List;

/**
 * One page of a paged list; records holds the items of the page.
 */
public class RecordsListEntity<T> {

    private List<T> records;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }
}
