/*
 * WeChat Pay order data from the server. createPayReq copies all seven fields unchanged onto a new
 * PayReq for the SDK, so sign has to match the other values exactly as they were received.
 */
package com.valtaria.ihome.bean;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.Serializable;

/**
 * @describe 微信支付订单
 */

public class PayInfo implements Serializable {

    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public PayReq createPayReq() {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        return req;
    }
}
