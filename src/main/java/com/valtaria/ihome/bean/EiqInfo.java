/*
 * Serializable questionnaire data: an id plus a list of answers, with two nested types. EiqStatus
 * carries a single flag telling whether more questionnaires remain. EiqAnswer pairs a question id
 * and an int type with the answer text as a string.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 问卷调查信息
 */

public class EiqInfo implements Serializable {

    private int eiqId;
    /**
     * Null until set, since nothing here creates an empty list, so callers must check it before
     * iterating.
     */
    private List<EiqAnswer> eiqQuestionareResult;

    public int getEiqId() {
        return eiqId;
    }

    public void setEiqId(int eiqId) {
        this.eiqId = eiqId;
    }

    public List<EiqAnswer> getEiqQuestionareResult() {
        return eiqQuestionareResult;
    }

    public void setEiqQuestionareResult(List<EiqAnswer> eiqQuestionareResult) {
        this.eiqQuestionareResult = eiqQuestionareResult;
    }

    /**
     * 问卷调查状态
     */
    public static class EiqStatus implements Serializable {
        private boolean stillHasEiq;

        public boolean isStillHasEiq() {
            return stillHasEiq;
        }

        public void setStillHasEiq(boolean stillHasEiq) {
            this.stillHasEiq = stillHasEiq;
        }
    }

    /**
     * 问卷答案
     */
    public static class EiqAnswer implements Serializable {
        private int questionareId;
        /**
         * The int type code is stored as given; this class defines no codes and checks none.
         */
        private int type;
        private String answer;

        public int getQuestionareId() {
            return questionareId;
        }

        public void setQuestionareId(int questionareId) {
            this.questionareId = questionareId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
