/*
 * Hosts the React root component and serves location and payment requests. showPayDialog stores
 * the Callback and shows the method dialog; the chosen method goes to PayPresenter for an order,
 * which then goes to AlipayPayer or WXPayment. The outcome returns through the Alipay callback,
 * the WeChat TypeHolder event on EventBus, a failed order request or a cancelled dialog, and each
 * of these ends in onPayFinished. That method opens the success screen when paid and answers the
 * stored Callback with "true" or "false". EventBus registration in onCreate is paired with
 * unregister in onDestroy.
 */
package com.valtaria.ihome.react;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.amap.api.location.AMapLocation;
import com.facebook.react.bridge.Callback;
import com.valtaria.ihome.bean.PayInfo;
import com.valtaria.ihome.event.TypeHolder;
import com.valtaria.ihome.pay.PayWayDialog;
import com.valtaria.ihome.pay.alipay.AlipayPayer;
import com.valtaria.ihome.pay.wxpay.WXPayment;
import com.valtaria.ihome.react.preloadreact.PreLoadReactActivity;
import com.valtaria.ihome.ui.work.PaySuccessActivity;
import com.valtaria.ihome.util.LocationHelper;
import com.valtaria.ihome.util.Logger;
import com.umeng.socialize.UMShareAPI;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReactMainActivity extends PreLoadReactActivity implements PaymentView{

    private static final String TAG = "ReactMainActivity";

    private PayWayDialog payDialog;
    private AlipayPayer alipayPayer;
    private WXPayment wxPayment;

    private PayPresenter payPresenter;
    /**
     * Callback of the payment in progress; cleared once answered, since a React Native callback
     * may be invoked only once.
     */
    private Callback pendingCallback;

    private SparseArray<Callback> callbacks = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payPresenter = new PayPresenter(this);

        EventBus.getDefault().register(this);
        LocationHelper.getInstance(this).requestPermission(this);
    }

    public void requestLocation(Callback successCallback, Callback errorCallback) {
        LocationHelper.getInstance(this)
                .setLocationListener(location -> onLocationReceived(errorCallback, successCallback, location))
                .configure()
                .start();
    }

    private void onLocationReceived(Callback errorCallback, Callback successCallback, AMapLocation location) {
        // A null location is ignored: neither callback runs and the helper is not stopped.
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            int errorCode = location.getErrorCode();
            Logger.logDebug(TAG, "onReceiveLocation() called with: location = [" + latitude + "," + longitude + "]error=[" + errorCode + "]");
            // Stopping after the first non-null result makes each request a one-shot fix.
            LocationHelper.getInstance(this).stop();
            if (errorCode != AMapLocation.LOCATION_SUCCESS) {
                errorCallback.invoke();
            } else {
                // The success callback receives longitude first, then latitude.
                successCallback.invoke(longitude, latitude);
            }
        }
    }

    public void showPayDialog(String[] services, double totalPrice, Callback callback){
        pendingCallback = callback;
        // The payers and dialog are built on first use and reused; later calls only replace the
        // listener and the pending callback.
        if (payDialog == null){
            alipayPayer = new AlipayPayer(this);
            alipayPayer.setCallback(success -> onPayFinished(success));
            wxPayment = new WXPayment(this);
            payDialog = new PayWayDialog(this);
        }
        // Reset on every call so the order uses this call's services and price.
        payDialog.setListener(payWay -> startPayment(services, totalPrice, payWay));
        // Cancelling the dialog counts as a failed payment, so the callback still gets "false".
        payDialog.setOnCancelListener(dialog -> onPayFinished(false));
        payDialog.show();
    }

    private void startPayment(String[] services, double price, int way) {
        // Way 1 means Alipay and any other value WeChat; the price goes as a string, e.g. 12.5
        // becomes "12.5".
        if (way == 1){
            payPresenter.requestAlipayOrder(services, String.valueOf(price));
        } else {
            payPresenter.requestWxOrder(services, String.valueOf(price));
        }
    }

    private void onPayFinished(boolean success) {
        if (success) {
            Intent payIntent = new Intent(getActivityContext(), PaySuccessActivity.class);
            payIntent.putExtra("isCountDown", true);
            startActivity(payIntent);
        }
        // A result arriving after the callback was answered can still open the success screen but
        // invokes no callback.
        if (pendingCallback != null) {
            pendingCallback.invoke(success ? "true" : "false");
            pendingCallback = null;
        }
    }

    @Override
    public void onAlipayOrder(String orderInfo) {
        if (alipayPayer != null){
            alipayPayer.pay(orderInfo);
        }
    }

    @Override
    public void onWxPayOrder(PayInfo payInfo) {
        if (wxPayment != null){
            wxPayment.pay(payInfo);
        }
    }

    /**
     * Every TypeHolder posted on the default bus ends the payment; values other than PAY_SUCCESS
     * count as failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPaySuccess(TypeHolder payResult){
        onPayFinished(payResult.getValue() == TypeHolder.PAY_SUCCESS);
    }

    @Override
    public void onWxPayOrderFailed() {
        onPayFinished(false);
    }

    @Override
    public void onAlipayOrderFailed() {
        onPayFinished(false);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so its flows receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onBeforeLoad() {

    }

    @Nullable
    @Override
    protected String getMainComponentName() {
        // Name of the React root component this activity loads.
        return "Root";
    }

    @Override
    protected boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Unregistering stops payment events from reaching a destroyed activity, and dispose keeps
        // open order requests from calling back into it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocationHelper.getInstance(this).destroy();
        payPresenter.dispose();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.invokeDefaultOnBackPressed();
    }
}
