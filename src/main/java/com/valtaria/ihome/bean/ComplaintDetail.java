/*
 * Full complaint detail: type name, creation time, numeric status, reply text and the list of
 * submitted fields. Each ComplaintField pairs a fieldType and fieldName with both a single
 * fieldValue and a list fieldValues. Nothing here checks which of those two is filled.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 投诉详情
 */

public class ComplaintDetail implements Serializable {

    private String typeName;
    private long createdDate;
    private String replyContent;
    private int status;
    private List<ComplaintField> complaintsDataVos;

    public String getTypeName() {
        return typeName;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public int getStatus() {
        return status;
    }

    public List<ComplaintField> getComplaintsDataVos() {
        return complaintsDataVos;
    }

    /**
     * 投诉字段
     */
    public static class ComplaintField implements Serializable {
        private int fieldType;
        private String fieldName;
        private String fieldValue;
        /**
         * Kept beside fieldValue; which one holds data depends on what was received, since this
         * class neither checks nor converts between them.
         */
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
}
