/*
 * Announcement with only getters. createdDate is a long timestamp and year is a separate string;
 * neither is derived from the other here.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;

/**
 * @describe 公告
 */

public class Bulletin implements Serializable {

    private String id;
    private String title;
    private String content;
    private long createdDate;
    private String year;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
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
}
