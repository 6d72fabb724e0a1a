/*
 * One row of the repair list: type, content, image count, times, assigned employee, numeric status
 * with its message, and the rating evaluateStar. All fields have only getters.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;

/**
 * @describe 报修列表项
 */

public class RepairItem implements Serializable {

    private String id;
    private String typeName;
    private int imgCount;
    private String content;
    private long createdDate;
    private String year;
    private EmployeeInfo employeeInfoVo;
    private int status;
    private String statusMsg;
    /**
     * A float, so a rating such as 4.5 fits. If it is never set, it stays at the Java default of
     * 0.0.
     */
    private float evaluateStar;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getImgCount() {
        return imgCount;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getYear() {
        return year;
    }

    public EmployeeInfo getEmployeeInfoVo() {
        return employeeInfoVo;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public float getEvaluateStar() {
        return evaluateStar;
    }
}
