/*
 * Callbacks PayPresenter uses to hand the screen a created order or a failed order request, on top
 * of the loading methods from LoadingView.
 */
package com.valtaria.ihome.react;

import com.valtaria.ihome.bean.PayInfo;
import com.valtaria.ihome.callback.LoadingView;

public interface PaymentView extends LoadingView {
    /**
     * 请求成功，跳转到支付宝支付
     */
    void onAlipayOrder(String order);

    /**
     * 请求成功，跳转到微信支付
     */
    void onWxPayOrder(PayInfo payInfo);

    /**
     * 微信订单请求失败
     */
    void onWxPayOrderFailed();

    /**
     * 支付宝订单请求失败
     */
    void onAlipayOrderFailed();
}
