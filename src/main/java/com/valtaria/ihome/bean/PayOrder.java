/*
 * Payment order row: id, title, totalFee text, time, year, numeric type, refId and itemized
 * FeeItems. Everything except checkedPay has only a getter. Each FeeItem is a title with content
 * text.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 缴费订单
 */

public class PayOrder implements Serializable {

    private String id;
    private String title;
    private String totalFee;
    private long createdDate;
    private String year;
    private int type;
    private String refId;
    private List<FeeItem> payOrderVoItems;
    /**
     * Starts as true, so every order counts as selected until setCheckedPay(false) clears it. It
     * is the only mutable field in the class.
     */
    private boolean checkedPay = true;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getYear() {
        return year;
    }

    public int getType() {
        return type;
    }

    public String getRefId() {
        return refId;
    }

    public List<FeeItem> getPayOrderVoItems() {
        return payOrderVoItems;
    }

    public boolean isCheckedPay() {
        return checkedPay;
    }

    public void setCheckedPay(boolean checkedPay) {
        this.checkedPay = checkedPay;
    }

    /**
     * 费用明细
     */
    public static class FeeItem implements Serializable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
