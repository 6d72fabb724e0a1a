/*
 * Current weather plus a list of DailyWeather entries. Temperatures, the image and quality are
 * strings, so any numeric use needs parsing, while date is a long. daily is the only settable
 * field.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 天气
 */

public class WeatherBean implements Serializable {

    private String weather;
    private String temp;
    private String templow;
    private String temphigh;
    private String img;
    private String quality;
    private long date;
    private String week;
    private List<DailyWeather> daily;

    public String getWeather() {
        return weather;
    }

    public String getTemp() {
        return temp;
    }

    public String getTemplow() {
        return templow;
    }

    public String getTemphigh() {
        return temphigh;
    }

    public String getImg() {
        return img;
    }

    public String getQuality() {
        return quality;
    }

    public long getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public List<DailyWeather> getDaily() {
        return daily;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getDaily.
     */
    public void setDaily(List<DailyWeather> daily) {
        this.daily = daily;
    }

    /**
     * 每日天气
     */
    public static class DailyWeather implements Serializable {
        /**
         * Same names as the outer week, templow, temphigh and img fields, but holding one entry of
         * the daily list.
         */
        private String week;
        private String templow;
        private String temphigh;
        private String img;

        public String getWeek() {
            return week;
        }

        public String getTemplow() {
            return templow;
        }

        public String getTemphigh() {
            return temphigh;
        }

        public String getImg() {
            return img;
        }
    }
}
