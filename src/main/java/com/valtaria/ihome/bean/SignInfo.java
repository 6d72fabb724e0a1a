/*
 * Serializable sign-in data: an int issign flag plus a list of SignItem entries, each a name and
 * code string pair.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 签到信息
 */

public class SignInfo implements Serializable {

    /**
     * Kept as an int rather than a boolean, and this class defines no values for it.
     */
    private int issign;

    /**
     * Null until set.
     */
    private List<SignItem> list;

    public int getIssign() {
        return issign;
    }

    public void setIssign(int issign) {
        this.issign = issign;
    }

    public List<SignItem> getList() {
        return list;
    }

    public void setList(List<SignItem> list) {
        this.list = list;
    }

    public static class SignItem implements Serializable {

        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
