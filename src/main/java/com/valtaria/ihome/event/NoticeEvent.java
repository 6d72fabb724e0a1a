/*
 * Serializable event with an int type, a page index and string arguments passed as varargs.
 * PAGE_LIVE_PAYMENT (1) is the only defined constant, and isType compares the stored type.
 */
package com.valtaria.ihome.event;

import java.io.Serializable;

/**
 * @describe 通知事件
 */

public class NoticeEvent implements Serializable {

    public static final int PAGE_LIVE_PAYMENT = 1;
    private int type = -1;
    private int pageIndex;

    private String[] data;

    public NoticeEvent(int type, int pageIndex, String... data) {
        this.type = type;
        this.pageIndex = pageIndex;
        this.data = data;
    }

    public int getPageIndex() {
        return pageIndex;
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
