/*
 * A complaint or repair type together with the form fields it needs, Serializable so it can travel
 * between screens. Each ApplyField carries a type, a required flag, a size limit and its option
 * values. Apart from uploadValues, the type definitions have only getters.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 投诉/报修类型及其表单字段
 */

public class ApplyItem implements Serializable {

    private int id;
    private String name;
    private List<ApplyField> fields;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ApplyField> getFields() {
        return fields;
    }

    /**
     * 表单字段：type 1 文字，2 选项，3 照片
     */
    public static class ApplyField implements Serializable {
        private int id;
        private int type;
        private String name;
        private String fieldKey;
        private int sizeLimit;
        private boolean mustInput;
        private List<FieldExtra> fieldExtras;
        private List<String> uploadValues;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getFieldKey() {
            return fieldKey;
        }

        public int getSizeLimit() {
            return sizeLimit;
        }

        public boolean isMustInput() {
            return mustInput;
        }

        public List<FieldExtra> getFieldExtras() {
            return fieldExtras;
        }

        public List<String> getUploadValues() {
            return uploadValues;
        }

        /**
         * Replaces the whole list at once and stores the given reference, not a copy. This is the
         * only setter on these form beans, so values collected for a field are kept here while the
         * field definition stays as received.
         */
        public void setUploadValues(List<String> uploadValues) {
            this.uploadValues = uploadValues;
        }

        /**
         * 选项
         */
        public static class FieldExtra implements Serializable {
            private String value;

            public String getValue() {
                return value;
            }
        }
    }
}
