/*
 * Repair detail: type name, time, numeric status, assigned employee, totalFee as text, the
 * filled-in fields and the fee lines. RepairField has the same four fields as
 * ComplaintDetail.ComplaintField, and RepairFee pairs a title with a fee string. All amounts are
 * strings, so any sum or comparison needs parsing first.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 报修详情
 */

public class DetailInfo implements Serializable {

    private String id;
    private String typeName;
    private long createdDate;
    private int status;
    private EmployeeInfo employeeInfoVo;
    /**
     * A String, not a number. It is stored as received and not computed here from repairsFeeVos.
     */
    private String totalFee;
    private List<RepairField> repairsDataVos;
    private List<RepairFee> repairsFeeVos;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public int getStatus() {
        return status;
    }

    public EmployeeInfo getEmployeeInfoVo() {
        return employeeInfoVo;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public List<RepairField> getRepairsDataVos() {
        return repairsDataVos;
    }

    public List<RepairFee> getRepairsFeeVos() {
        return repairsFeeVos;
    }

    /**
     * 报修字段
     */
    public static class RepairField implements Serializable {
        private int fieldType;
        private String fieldName;
        private String fieldValue;
        private List<String> fieldValues;

        public int getFieldType() {
            return fieldType;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getFieldValue() {
            return fieldValue;
        }

        public List<String> getFieldValues() {
            return fieldValues;
        }
    }

    /**
     * 维修费用
     */
    public static class RepairFee implements Serializable {
        private String title;
        /**
         * Text amount, parsed nowhere in this class.
         */
        private String fee;

        public String getTitle() {
            return title;
        }

        public String getFee() {
            return fee;
        }
    }
}
