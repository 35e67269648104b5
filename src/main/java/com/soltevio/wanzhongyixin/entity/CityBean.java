package com.soltevio.wanzhongyixin.entity;

import java.util.List;

/**
 * A city of the region picker data, with its districts.
 */
public class CityBean {

    private String name;
    private List<String> area;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getArea() {
        return area;
    }

    public void setArea(List<String> area) {
        this.area = area;
    }
}
