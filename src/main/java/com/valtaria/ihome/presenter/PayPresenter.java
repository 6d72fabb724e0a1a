/*
 * Runs a payment screen. refresh fetches the unpaid orders for the company id and room id stored
 * in UserManager, and pay and payWithWeixin ask the server to create an Alipay or a Weixin order
 * for the chosen order ids and amount. Each result is handed to the view. Each request kind has
 * its own Disposable field, which both blocks a second start of that kind and is disposed in
 * detachView. Requests run on the RxJava IO scheduler and their results arrive on the Android main
 * thread, so every view call happens on the UI thread.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.IHomeApplication;
import com.valtaria.ihome.bean.AlipayOrderBean;
import com.valtaria.ihome.bean.PayOrder;
import com.valtaria.ihome.bean.PayInfo;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.PendingPaymentView;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.PayApi;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.util.ToastUtil;
import com.valtaria.ihome.util.UserManager;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PayPresenter extends BasePresenter<PendingPaymentView> {

    private PayApi api;

    /**
     * There is one handle per request kind, so a refresh, an Alipay order and a Weixin order can
     * run at the same time, but never two of the same kind.
     */
    private Disposable refreshDisposable;
    private Disposable payDisposable;
    private Disposable weixinDisposable;

    public PayPresenter(PendingPaymentView view) {
        super(view);
        api = ApiClient.getInstance().createService(PayApi.class);
    }

    public void refresh() {
        // A handle that exists and is not disposed means the last refresh is still active, so this
        // call is dropped rather than queued. Once detachView has disposed the handle, a later
        // call goes through again.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            return;
        }
        // Both ids are read when the call is made, so a change stored in UserManager affects the
        // next refresh, not one already running.
        String communityId = UserManager.getPropertyCompanyId();
        String roomId = UserManager.getRoomId();
        refreshDisposable = api.getUnpaidOrders(communityId, roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<PayOrder>>>() {
                    @Override
                    public void accept(ApiResponse<List<PayOrder>> response) throws Exception {
                        handleResponse(response);
                    }

                    private void handleResponse(ApiResponse<List<PayOrder>> response) throws Exception {
                        if (view != null) {
                            // Only CODE_OK counts as success. Any other code sends the server
                            // message through onRefreshError, the same callback a network failure
                            // uses.
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                view.onOrdersLoaded(response.getData());
                            } else {
                                view.onRefreshError(response.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    // Network and parsing failures end up here. The throwable is not shown; the
                    // view gets a fixed refresh-failure string from resources instead.
                    private void handleError(Throwable throwable) throws Exception {
                        if (view != null) {
                            view.onRefreshError(IHomeApplication.getInstance().getString(R.string.tip_refresh_fail));
                        }
                    }
                });
    }

    public void pay(String[] orderIds, String amount) {
        if (payDisposable != null && !payDisposable.isDisposed()) {
            return;
        }
        // The indicator is shown before subscribing and hidden first in both the success and the
        // error path, so each started request hides it once.
        showLoading();
        // Subject and body come from string resources, and the body is formatted with the amount.
        // The same amount string is also sent as its own argument.
        payDisposable = api.createAlipayOrder(orderIds, IHomeApplication.getInstance().getString(R.string.pay_subject),
                IHomeApplication.getInstance().getString(R.string.pay_body, String.valueOf(amount)), amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<AlipayOrderBean>>() {
                    @Override
                    public void accept(ApiResponse<AlipayOrderBean> response) throws Exception {
                        handleResponse(response);
                    }

                    private void handleResponse(ApiResponse<AlipayOrderBean> response) throws Exception {
                        hideLoading();
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                // Only the Alipay order value inside the response data reaches the
                                // view.
                                view.onAlipayOrder(response.getData().getAlipayOrder());
                            } else {
                               // A server refusal is shown as a toast with the server message and
                               // does not go to the view, unlike refresh.
                               ToastUtil.showToast(response.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) throws Exception {
                        hideLoading();
                        if (view != null) {
                            ToastUtil.showRequestFailedToast();
                        }
                    }
                });
    }

    public void payWithWeixin(String[] orderIds, String amount) {
        if (weixinDisposable != null && !weixinDisposable.isDisposed()) {
            return;
        }
        showLoading();
        // Unlike pay, this sends no body string, only the order ids, the subject and the amount.
        weixinDisposable = api.createWeixinOrder(orderIds, IHomeApplication.getInstance().getString(R.string.pay_subject), amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<PayInfo>>() {
                    @Override
                    public void accept(ApiResponse<PayInfo> response) throws Exception {
                        handleResponse(response);
                    }

                    private void handleResponse(ApiResponse<PayInfo> response) throws Exception {
                        hideLoading();
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                view.onWxPayOrder(response.getData());
                            } else {
                                ToastUtil.showToast(response.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) throws Exception {
                        hideLoading();
                        if (view != null) {
                            ToastUtil.showRequestFailedToast();
                        }
                    }
                });
    }

    /**
     * These null-safe wrappers let callbacks that arrive when no view is set skip the UI call.
     */
    private void showLoading() {
        if (view != null) {
            view.showLoading();
        }
    }

    private void hideLoading() {
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // A request kind that was never started has no Disposable, so each handle is checked for
        // null before it is disposed.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        if (payDisposable != null) {
            payDisposable.dispose();
        }
        if (weixinDisposable != null) {
            weixinDisposable.dispose();
        }
    }
}
