/*
 * Public service task row: id, numeric status with its message statusMsg, year, task name,
 * explanation and employee name. status and statusMsg are received as separate values, and nothing
 * here maps one to the other.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;

/**
 * @describe 公共服务任务
 */

public class PublicServiceTask implements Serializable {

    private String id;
    private int status;
    private String statusMsg;
    private String year;
    private String taskName;
    private String taskExplain;
    private String employeeName;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getYear() {
        return year;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskExplain() {
        return taskExplain;
    }

    public String getEmployeeName() {
        return employeeName;
    }
}
