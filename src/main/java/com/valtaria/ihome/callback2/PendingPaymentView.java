package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.PayOrder;
import com.valtaria.ihome.bean.PayInfo;
import com.valtaria.ihome.callback.LoadingView;

import java.util.List;

/**
 * Pending payment callbacks: Alipay order, WeChat pay order, refresh error and unpaid order list.
 */
public interface PendingPaymentView extends LoadingView {
    void onAlipayOrder(String order);

    void onWxPayOrder(PayInfo payInfo);

    void onRefreshError(String message);

    void onOrdersLoaded(List<PayOrder> orders);
}
