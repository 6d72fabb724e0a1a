/*
 * Runs an Alipay payment off the main thread. pay starts a worker thread that calls PayTask.pay
 * with the order string, parses the raw result into an AlipayResult, and posts back to the
 * activity's UI thread to toast and report to the PayCallback. A new payment is refused while the
 * previous thread is alive.
 */
package com.valtaria.ihome.pay.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.valtaria.ihome.util.ToastUtil;

public class AlipayPayer {

    private Activity activity;
    private PayCallback callback;

    /**
     * Kept so pay can tell whether a payment is still running.
     */
    private Thread payThread;

    public AlipayPayer(Activity activity) {
        this.activity = activity;
    }

    public void pay(final String orderInfo) {
        // A call during a running payment is dropped, not queued, so a double tap cannot start two
        // payments.
        if (payThread != null && payThread.isAlive()){
            return;
        }

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // PayTask.pay blocks until the Alipay flow returns, which is why it runs on its
                // own thread.
                String result = alipay.pay(orderInfo, true);

                final AlipayResult alipayResult = new AlipayResult(result);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String resultStatus = alipayResult.getResultStatus();
                        // Status 9000 reports success; 8000 only shows the memo and invokes no
                        // callback, so the caller gets no result; any other status, including
                        // null, reports failure.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtil.showToast("支付成功");
                            if (callback != null){
                                callback.onPayResult(true);
                            }
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showToast(alipayResult.getMemo());
                        } else {
                            ToastUtil.showToast(alipayResult.getMemo());
                            if (callback != null){
                                callback.onPayResult(false);
                            }
                        }
                    }
                });
            }

        };

        payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public interface PayCallback {
        void onPayResult(boolean success);
    }
}
