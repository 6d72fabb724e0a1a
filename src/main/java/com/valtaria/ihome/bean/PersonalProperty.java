/*
 * One property the user has joined: project name, room info, and a name with telephone, mobile
 * number and working hours, all behind getters.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;

/**
 * @describe 我的物业
 */

public class PersonalProperty implements Serializable {

    private String projectName;
    private String roomInfo;
    private String name;
    private String telephone;
    private String worktime;
    private String mobile;

    public String getProjectName() {
        return projectName;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getWorktime() {
        return worktime;
    }

    public String getMobile() {
        return mobile;
    }
}
