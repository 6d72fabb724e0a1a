/*
 * Repair worker record with name, department and mobile number, all behind getters; RepairItem and
 * DetailInfo both embed it.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;

/**
 * @describe 维修人员
 */

public class EmployeeInfo implements Serializable {

    private String employeeName;
    private String departmentName;
    private String employeeMobile;

    public String getEmployeeName() {
        return employeeName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getEmployeeMobile() {
        return employeeMobile;
    }
}
