/*
 * Serializable event pairing a type with an int array of notice values given as varargs.
 * TYPE_OTHER_PORPERTY (1) is the only defined type, and isType compares it.
 */
package com.valtaria.ihome.event;

import java.io.Serializable;

/**
 * 通知事件
 */

public class NoticeTypeEvent implements Serializable {

    public static final int TYPE_OTHER_PORPERTY = 1;

    private int type = -1;

    private int[] notices;

    public NoticeTypeEvent(int type, int... notices) {
        this.type = type;
        this.notices = notices;

    }


    public int[] getNotices() {
        return notices;
    }

    public int getType() {
        return type;
    }

    public boolean isType(int type) {
        return this.type == type;
    }
}
