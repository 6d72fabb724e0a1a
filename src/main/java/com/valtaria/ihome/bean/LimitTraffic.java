/*
 * One traffic-limit result: number and week as strings, time as a list of strings, plus area and
 * summary text. Nothing here parses or checks these values.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 车辆限行
 */

public class LimitTraffic implements Serializable {

    private String number;
    private String week;
    private List<String> time;
    private String area;
    private String summary;

    public String getNumber() {
        return number;
    }

    public String getWeek() {
        return week;
    }

    public List<String> getTime() {
        return time;
    }

    public String getArea() {
        return area;
    }

    public String getSummary() {
        return summary;
    }
}
