package com.soltevio.wanzhongyixin.entity;

import java.util.List;

/**
 * A list under the key "list", sent as a request body or received.
 */
public class ListEntity<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
