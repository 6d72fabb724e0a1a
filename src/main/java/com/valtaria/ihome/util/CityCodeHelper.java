/*
 * Turns a city name into a city code. It checks the locally stored restricted-city list first,
 * then the cities of the region database, and returns null when neither has a match.
 */
package com.valtaria.ihome.util;

import com.valtaria.ihome.IHomeApplication;
import com.valtaria.ihome.bean.LTCityBean;
import com.valtaria.ihome.bean.Region;
import com.valtaria.ihome.database.RegionDatabase;

import org.litepal.crud.DataSupport;

/**
 * 限行城市名称转城市代码：先查本地保存的限行城市列表，没有时查行政区划库（市级代码）。
 */
public class CityCodeHelper {

    private static final CityCodeHelper INSTANCE = new CityCodeHelper();

    public static CityCodeHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 城市名可带或不带"市"；都找不到时返回null。
     */
    public String getCityCode(String cityName) {
        // This first pass needs an exact name match; the name with "市" appended is tried only in
        // the region pass below.
        for (LTCityBean city : DataSupport.findAll(LTCityBean.class)) {
            if (city.getCityName() != null && city.getCityName().equals(cityName)) {
                return city.getCity();
            }
        }
        RegionDatabase regions = RegionDatabase.getInstance(IHomeApplication.getInstance());
        for (Region province : regions.getProvinces()) {
            for (Region city : regions.getCities(province)) {
                // Example: "杭州" matches a region named "杭州市", and that region's numeric code comes
                // back as a string.
                if (city.getName().equals(cityName) || city.getName().equals(cityName + "市")) {
                    return String.valueOf(city.getCode());
                }
            }
        }
        return null;
    }
}
