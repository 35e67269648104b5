package com.soltevio.wanzhongyixin.entity;

import com.contrarywind.interfaces.IPickerViewData;
import java.util.List;

/**
 * A top-level entry of the picker data in the assets (a province, or a subject or industry group),
 * with its second-level entries under "city".
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
