/*
 * Serializable event carrying an int action type and any number of string arguments. Five type
 * constants, 1 to 5, are defined, and isType compares the stored type for a quick check.
 */
package com.valtaria.ihome.event;

import java.io.Serializable;

/**
 * 用户行为(动作)事件
 */

public class ActionEvent implements Serializable {

    public static final int ACT_JOIN_PROPERTY = 1;
    public static final int ACT_EVALUATE_SUCCESS = 2;
    public static final int ACT_PAY_SUCCESS = 3;
    public static final int ACT_CREATE_REPAIR = 4;
    public static final int ACT_CREATE_COMPLAINT = 5;
    /**
     * The constructor always overwrites the -1 initializer.
     */
    private int type = -1;

    private String[] data;

    public ActionEvent(int type, String... data) {
        this.type = type;
        this.data = data;
    }

    public String[] getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public boolean isType(int type) {
        return this.type == type;
    }

}
