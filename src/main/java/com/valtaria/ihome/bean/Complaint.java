/*
 * One row of the complaint list, with only getters. It carries a count of images rather than the
 * images themselves, plus a year string beside the createdDate timestamp and the reply text.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;

/**
 * @describe 投诉列表项
 */

public class Complaint implements Serializable {

    private String id;
    private String typeName;
    private int imgCount;
    private String content;
    private long createdDate;
    private String year;
    private String replyContent;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getImgCount() {
        return imgCount;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getYear() {
        return year;
    }

    public String getReplyContent() {
        return replyContent;
    }
}
