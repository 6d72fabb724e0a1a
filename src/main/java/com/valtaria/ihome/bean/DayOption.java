/*
 * Visit-date picker entry that the caller fills through setters; the picker shows content.
 */
package com.valtaria.ihome.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

/**
 * @describe 来访日期选项，time 为秒
 */

public class DayOption implements IPickerViewData, Serializable {

    private int index;
    private long time;
    private String content;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getTime() {
        // A value in seconds, so use with Date or Calendar needs time * 1000. For example, 86400
        // becomes 86,400,000 ms.
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getPickerViewText() {
        return content;
    }
}
