/*
 * Serializable pair of a WeatherBean and a limit string, both set in the constructor and
 * replaceable through setters.
 */
package com.valtaria.ihome.event;

import android.text.TextUtils;

import com.valtaria.ihome.bean.WeatherBean;

import java.io.Serializable;

/**
 * @describe 进出行控制
 */

public class WeatherLimit implements Serializable {
    private WeatherBean weather;
    private String limit;

    public WeatherLimit(WeatherBean weatherBean, String limit) {
        this.weather = weatherBean;
        this.limit = limit;
    }

    public WeatherBean getWeather() {
        return weather;
    }

    public void setWeather(WeatherBean weather) {
        this.weather = weather;
    }

    public String getLimit() {
        // A null or empty limit, as judged by TextUtils.isEmpty, reads back as a fixed default
        // message, and the stored field stays as it was.
        if (TextUtils.isEmpty(limit)) {
            return "环保出行";
        }
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }
}
