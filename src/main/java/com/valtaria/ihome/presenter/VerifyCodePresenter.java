/*
 * Sends one SMS code request at a time for a phone number and shows the loading indicator until
 * the result arrives on the main thread. The single Disposable blocks a second request while one
 * is active and is disposed in detachView.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.VerifyCodeView;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.UserApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests an SMS verification code; success reports the code sent, failure reports a message.
 */
public class VerifyCodePresenter extends BasePresenter<VerifyCodeView> {
    private UserApi api;
    private Disposable codeDisposable;

    public VerifyCodePresenter(VerifyCodeView view) {
        super(view);
        api = ApiClient.getInstance().createService(UserApi.class);
    }

    public void sendCode(String phone) {
        // A request still active makes this call a no-op, so repeated taps do not send more
        // requests.
        if (codeDisposable != null && !codeDisposable.isDisposed()) {
            return;
        }
        // The indicator is hidden first in both the success and the error path, so each started
        // request hides it once.
        showLoading();
        codeDisposable = api.sendSms(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) throws Exception {
                        handleResponse(response);
                    }

                    private void handleResponse(ApiResponse response) throws Exception {
                        hideLoading();
                        // Only CODE_OK counts as sent; any other code passes the server message to
                        // onVerifyCodeError.
                        if (response.getCode() == ResultCodes.CODE_OK) {
                            if (view != null) {
                                view.onVerifyCodeSent();
                            }
                        } else {
                            if (view != null) {
                                view.onVerifyCodeError(response.getMsg());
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
                            // A network failure gets a fixed message instead of the throwable's
                            // details.
                            view.onVerifyCodeError("验证码获取失败，请重试");
                        }
                    }
                });
    }

    /**
     * These null-safe wrappers let a callback that arrives when no view is set skip the UI call.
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
        // The handle is null if sendCode was never called; disposing one that has already finished
        // does nothing.
        if (codeDisposable != null) {
            codeDisposable.dispose();
        }
    }
}
