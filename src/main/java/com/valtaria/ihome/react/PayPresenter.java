/*
 * Requests payment orders from the server. Each request method calls PayApi with a subject (and
 * for Alipay a body) read from string resources, subscribes on the io scheduler and delivers on
 * the main thread to the PaymentView, either as an order to pay or as a failure callback. Loading
 * is shown before each call and hidden on every result or error. Each payment type keeps its own
 * Disposable, which blocks overlapping requests of that type and lets dispose cancel calls still
 * in flight.
 */
package com.valtaria.ihome.react;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.valtaria.ihome.IHomeApplication;
import com.valtaria.ihome.bean.AlipayOrderBean;
import com.valtaria.ihome.bean.PayInfo;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.PayApi;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.util.ToastUtil;

public class PayPresenter {
    /**
     * Held directly and never cleared here; every callback checks it for null first.
     */
    PaymentView view;

    private PayApi payService;
    
    private Disposable alipayDisposable;
    private Disposable wxDisposable;

    public PayPresenter(PaymentView view) {
        this.view = view;
        payService = ApiClient.getInstance().createService(PayApi.class);
    }

    /**
     * 请求服务端生成支付宝订单
     */
    public void requestAlipayOrder(String[] ids, String price){
        // While an Alipay request is in flight, a repeat call returns at once, with no loading
        // indicator and no view callback.
        if (alipayDisposable != null && !alipayDisposable.isDisposed()){
            return;
        }

        showLoading();
        // price is used twice: formatted into the body text resource and sent as its own
        // parameter.
        alipayDisposable = payService.createAlipayOrder(ids, IHomeApplication.getInstance().getString(R.string.pay_subject_info_search), IHomeApplication.getInstance().getString(R.string.pay_body, String.valueOf(price)), price)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<AlipayOrderBean>>() {
                               @Override
                               public void accept(ApiResponse<AlipayOrderBean> response) throws Exception {
                                   hideLoading();
                                   if (view != null){
                                       // Only CODE_OK counts as success; any other code reports
                                       // failure and toasts the server's message.
                                       if (response.getCode() == ResultCodes.CODE_OK){
                                           view.onAlipayOrder(response.getData().getAlipayOrder());
                                       } else {
                                           view.onAlipayOrderFailed();
                                           ToastUtil.showToast(response.getMsg());
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Network or parsing errors end like a rejected order, but with
                                   // a generic request-failed toast.
                                   hideLoading();
                                   if (view != null){
                                       view.onAlipayOrderFailed();
                                       ToastUtil.showRequestFailedToast();
                                   }
                               }
                           });
    }

    /**
     * 请求服务端生成微信订单
     */
    public void requestWxOrder(String[] ids, String price){
        // Tracked apart from the Alipay guard, so one request of each type can be in flight
        // together.
        if (wxDisposable != null && !wxDisposable.isDisposed()){
            return;
        }

        showLoading();
        // No body text is sent here, and the whole PayInfo is handed to the view.
        wxDisposable = payService.createWeixinOrder(ids, IHomeApplication.getInstance().getString(R.string.pay_subject_info_search), price)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<PayInfo>>() {
                    @Override
                    public void accept(ApiResponse<PayInfo> response) throws Exception {
                        hideLoading();
                        if (view != null){
                            if (response.getCode() == ResultCodes.CODE_OK){
                                view.onWxPayOrder(response.getData());
                            } else {
                                view.onWxPayOrderFailed();
                                ToastUtil.showToast(response.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        if (view != null){
                            ToastUtil.showRequestFailedToast();
                            view.onWxPayOrderFailed();
                        }
                    }
                });
    }

    private void showLoading(){
        if (view != null){
            view.showLoading();
        }
    }

    private void hideLoading(){
        if (view != null){
            view.hideLoading();
        }
    }

    /**
     * Disposing stops pending results from reaching the view, including hideLoading, and lets
     * later requests pass the in-flight guards.
     */
    public void dispose(){
        if (alipayDisposable != null){
            alipayDisposable.dispose();
        }
        if (wxDisposable != null){
            wxDisposable.dispose();
        }
    }
}
