/*
 * Serializable residential-project record with a name, address, company name, id and three int
 * region codes. It extends an index-bar library's pinyin base bean, and getTarget hands the
 * project name to that base class as the string it works on. toString prints every field on one
 * line.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;

/**
 * @describe 小区bean
 */

public class PlotBean extends com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean implements Serializable {

    private String projectName;
    /**
     * Province, city and town codes are plain ints and stay 0 when unset.
     */
    private int regionsProv;
    private int regionsCity;
    private int regionsTown;
    private String projectAddress;
    private String companyName;
    private String id;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getRegionsProv() {
        return regionsProv;
    }

    public void setRegionsProv(int regionsProv) {
        this.regionsProv = regionsProv;
    }

    public int getRegionsCity() {
        return regionsCity;
    }

    public void setRegionsCity(int regionsCity) {
        this.regionsCity = regionsCity;
    }

    public int getRegionsTown() {
        return regionsTown;
    }

    public void setRegionsTown(int regionsTown) {
        this.regionsTown = regionsTown;
    }

    public String getProjectAddress() {
        return projectAddress;
    }

    public void setProjectAddress(String projectAddress) {
        this.projectAddress = projectAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getTarget() {
        return projectName;
    }

    /**
     * Prints the label PlotsBean followed by every field; string fields are quoted except id.
     */
    @Override
    public String toString() {
        return "PlotsBean{" +
                "projectName='" + projectName + '\'' +
                ", regionsProv=" + regionsProv +
                ", regionsCity=" + regionsCity +
                ", regionsTown=" + regionsTown +
                ", projectAddress='" + projectAddress + '\'' +
                ", companyName='" + companyName + '\'' +
                ", id=" + id +
                '}';
    }
}
