// Stand-in for the Alipay SDK's PayTask: the Alipay app and its billing service are not here, so every
// payment comes back unpaid (the user left the cashier), in the SDK's result-string form.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={支付未完成};result={}";
    }
}
