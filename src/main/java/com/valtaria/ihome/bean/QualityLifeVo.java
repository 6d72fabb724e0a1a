/*
 * Three strings, appid, xcxAppid and path, behind getters and taken as received, with no checks or
 * defaults.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;

/**
 * @describe 品质生活小程序入口
 */

public class QualityLifeVo implements Serializable {

    private String appid;
    private String xcxAppid;
    private String path;

    public String getAppid() {
        return appid;
    }

    public String getXcxAppid() {
        return xcxAppid;
    }

    public String getPath() {
        return path;
    }
}
