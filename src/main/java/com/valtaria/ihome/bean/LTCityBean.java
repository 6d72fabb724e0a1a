/*
 * Traffic-limit city stored through LitePal, because it extends DataSupport, and shown in a picker
 * by cityName. city is kept as a separate value read through getCity, and index is set by the
 * caller.
 */
package com.valtaria.ihome.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import org.litepal.crud.DataSupport;

/**
 * @describe 限行城市
 */

public class LTCityBean extends DataSupport implements IPickerViewData {

    private String city;
    private String cityName;
    private int index;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String getPickerViewText() {
        return cityName;
    }
}
