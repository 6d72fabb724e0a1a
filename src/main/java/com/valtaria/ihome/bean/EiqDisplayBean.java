/*
 * Questionnaire with an id, a title and a list of questions. In each SurveyItem, id, title and
 * type have only getters, while result is the one settable field.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 问卷调查内容
 */

public class EiqDisplayBean implements Serializable {

    private int eiqId;
    private String eiqTitle;
    private List<SurveyItem> eiqQuestionares;

    public int getEiqId() {
        return eiqId;
    }

    public String getEiqTitle() {
        return eiqTitle;
    }

    public List<SurveyItem> getEiqQuestionares() {
        return eiqQuestionares;
    }

    /**
     * 问题：type 0 填空，1 单选
     */
    public static class SurveyItem implements Serializable {
        private int id;
        private String title;
        private int type;
        private String result;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getResult() {
            return result;
        }

        /**
         * result is a String for both question types, so an answer to a choice question is also
         * stored as text.
         */
        public void setResult(String result) {
            this.result = result;
        }
    }
}
