package com.valtaria.ihome.util;

import com.valtaria.ihome.bean.LTCityBean;

import org.litepal.crud.DataSupport;

/**
 * 限行城市名称转城市代码，数据来自本地保存的限行城市列表。
 */
public class CityCodeHelper {

    private static final CityCodeHelper INSTANCE = new CityCodeHelper();

    public static CityCodeHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 返回城市代码；列表中没有该城市时返回null。
     */
    public String getCityCode(String cityName) {
        for (LTCityBean city : DataSupport.findAll(LTCityBean.class)) {
            if (city.getCityName() != null && city.getCityName().equals(cityName)) {
                return city.getCity();
            }
        }
        return null;
    }
}
