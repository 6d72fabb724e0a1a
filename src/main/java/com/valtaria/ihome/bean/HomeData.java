/*
 * Serializable home-screen data: lists of bulletins, repair items, complaints and payment orders,
 * plus a notice count, a questionnaire flag, a quality-life object and a property-enabled flag.
 * getListListWrapper flattens the four lists into one list of HomeItem. Each item is tagged with a
 * type constant, so a consumer can tell what its untyped data holds. HomeItem is an inner,
 * non-static class, so each instance keeps a reference to the HomeData that built it.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 首页
 */

public class HomeData implements Serializable {

    private List<Bulletin> notices;
    private List<RepairItem> repairs;
    private List<Complaint> complaints;
    private List<PayOrder> orders;
    private int noticeCount;
    private boolean hasEiq;
    private QualityLifeVo qualityLifeVo;
    /**
     * Defaults to true, unlike the other flags, so it stays true when no value is ever set.
     */
    private boolean propertyEnable = true;

    public boolean isPropertyEnable() {
        return propertyEnable;
    }

    public void setPropertyEnable(boolean propertyEnable) {
        this.propertyEnable = propertyEnable;
    }

    public List<Bulletin> getNotices() {
        return notices;
    }

    public void setNotices(List<Bulletin> notices) {
        this.notices = notices;
    }

    public List<RepairItem> getRepairs() {
        return repairs;
    }

    public void setRepairs(List<RepairItem> repairs) {
        this.repairs = repairs;
    }

    public List<Complaint> getComplaints() {
        return complaints;
    }

    public void setComplaints(List<Complaint> complaints) {
        this.complaints = complaints;
    }

    public List<PayOrder> getOrders() {
        return orders;
    }

    public void setOrders(List<PayOrder> orders) {
        this.orders = orders;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public boolean isHasEiq() {
        return hasEiq;
    }

    public void setHasEiq(boolean hasEiq) {
        this.hasEiq = hasEiq;
    }

    public QualityLifeVo getQualityLifeVo() {
        return qualityLifeVo;
    }

    public void setQualityLifeVo(QualityLifeVo qualityLifeVo) {
        this.qualityLifeVo = qualityLifeVo;
    }

    /**
     * 获取data集合变量，和type一一对应
     */
    public List<HomeItem> getListListWrapper() {
        // Builds a fresh list on each call, in this order: all bulletins, then repairs, complaints
        // and payment orders, each keeping its own order. With two notices and one order, the
        // result is three items typed 0, 0, 3.
        ArrayList<HomeItem> mListWrapper = new ArrayList<>();
        // Null or empty lists are skipped, so a HomeData with nothing set yields an empty list
        // rather than null.
        if (notices != null && !notices.isEmpty()) {
            for (Bulletin b : notices) {
                mListWrapper.add(new HomeItem(HomeItem.TYPE_BULLETIN, b));
            }
        }
        if (repairs != null && !repairs.isEmpty()) {
            for (RepairItem r : repairs) {
                mListWrapper.add(new HomeItem(HomeItem.TYPE_REPAIR, r));
            }
        }
        if (complaints != null && !complaints.isEmpty()) {
            for (Complaint r : complaints) {
                mListWrapper.add(new HomeItem(HomeItem.TYPE_COMPLAINT, r));
            }
        }
        if (orders != null && !orders.isEmpty()) {
            for (PayOrder r : orders) {
                mListWrapper.add(new HomeItem(HomeItem.TYPE_PAYMENT, r));
            }
        }
        return mListWrapper;
    }

    public class HomeItem implements Serializable {
        public static final int TYPE_BULLETIN = 0;
        public static final int TYPE_REPAIR = 1;
        public static final int TYPE_COMPLAINT = 2;
        public static final int TYPE_PAYMENT = 3;
        private int type;
        /**
         * Holds the Bulletin, RepairItem, Complaint or PayOrder that matches type, so callers
         * check getType before casting it.
         */
        private Object data;

        public HomeItem(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public Object getData() {
            return this.data;
        }
    }
}
