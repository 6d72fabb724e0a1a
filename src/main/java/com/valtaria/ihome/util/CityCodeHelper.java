package com.valtaria.ihome.util;

import com.valtaria.ihome.IHomeApplication;
import com.valtaria.ihome.bean.Region;
import com.valtaria.ihome.database.RegionDatabase;

/**
 * 限行城市名称转城市代码，数据来自随应用提供的行政区域数据库。
 */
public class CityCodeHelper {

    private static final CityCodeHelper INSTANCE = new CityCodeHelper();

    public static CityCodeHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 返回城市的行政区划代码（名称可省略“市”）；库中没有该城市时返回null。
     */
    public String getCityCode(String cityName) {
        RegionDatabase db = RegionDatabase.getInstance(IHomeApplication.getInstance());
        for (Region province : db.getProvinces()) {
            for (Region city : db.getCities(province)) {
                if (city.getName().equals(cityName) || city.getName().equals(cityName + "市")) {
                    return String.valueOf(city.getCode());
                }
            }
        }
        return null;
    }
}
