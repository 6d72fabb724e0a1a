/*
 * Serializable holder for one string, alipayOrder, read and written through a plain getter and
 * setter.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;

/**
 * 阿里返回数据类
 */

public class AlipayOrderBean implements Serializable {
    private String alipayOrder;

    public String getAlipayOrder() {
        return alipayOrder;
    }

    public void setAlipayOrder(String alipayOrder) {
        this.alipayOrder = alipayOrder;
    }
}
