/*
 * Wrapper holding a list of DynamicEntity records; it stays null until setRecords is called.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

public class HomeDynamic {
    private List<DynamicEntity> records;

    public List<DynamicEntity> getRecords() {
        return records;
    }

    public void setRecords(List<DynamicEntity> records) {
        this.records = records;
    }
}
