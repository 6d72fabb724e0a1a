/*
 * Registers the app with the WeChat SDK on construction and sends a payment request built from a
 * PayInfo; the outcome comes back through WXPayEntryActivity.
 */
package com.valtaria.ihome.pay.wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtaria.ihome.bean.PayInfo;

public class WXPayment {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    private IWXAPI api;

    public WXPayment(Context context){
        api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
    }

    public void pay(PayInfo payInfo){
        // A null PayInfo sends nothing, so no result event follows either.
        if (payInfo == null) return;
        api.sendReq(payInfo.createPayReq());
    }
}
