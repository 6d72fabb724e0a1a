/*
 * One visitor record: id, name, mobile, visit time as a long with year as a separate string, plate
 * number and visitor count num, all behind getters.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;

/**
 * @describe 访客记录
 */

public class VisitorRecord implements Serializable {

    private String id;
    private String name;
    private String mobile;
    private long visitDate;
    private String year;
    private String plateNumber;
    private int num;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public long getVisitDate() {
        return visitDate;
    }

    public String getYear() {
        return year;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public int getNum() {
        return num;
    }
}
