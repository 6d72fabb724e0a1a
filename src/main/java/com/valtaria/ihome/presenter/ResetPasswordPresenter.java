/*
 * Drives the reset-password form. sendResetSms asks the server to send a code to a phone number,
 * and resetPassword submits the phone number, the code and the new password. Each has its own
 * Disposable, so a repeat of the same call is ignored while it is pending. Requests run on the io
 * scheduler and results arrive on the main thread. Both requests show the loading state and hide
 * it before reporting. Any failure goes to onResetPasswordError: a non-OK code with the server
 * message, or a thrown error with a fixed retry message. That callback alone does not tell the
 * view which request failed. detachView disposes both.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.ResetPasswordView;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.UserApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 表单 Presenter
 */
public class ResetPasswordPresenter extends BasePresenter<ResetPasswordView> {

    /**
     * Guard for resetPassword. Non-null and not disposed means a reset is still running.
     */
    private Disposable submitDisposable;
    /**
     * Guard for sendResetSms, kept apart from submitDisposable.
     */
    private Disposable smsDisposable;
    private UserApi apiService;

    public ResetPasswordPresenter(ResetPasswordView resetPasswordView) {
        super(resetPasswordView);
        this.apiService = ApiClient.getInstance().createService(UserApi.class);
    }

    /**
     * 发送重置短信
     */
    public void sendResetSms(String phoneNumber) {
        // A second SMS request made while one is pending is dropped, not queued.
        if (smsDisposable != null && !smsDisposable.isDisposed()) {
            return;
        }
        showLoading();

        // The phone number is passed as given. Any format checks are left to the server.
        smsDisposable = apiService.sendResetSms(phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) throws Exception {
                        handleResponse(response);
                    }

                    // The loading state is hidden before the view is told, whichever branch runs.
                    private void handleResponse(ApiResponse response) throws Exception {
                        hideLoading();
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                // Success carries no data. The view is only told that the SMS was
                                // accepted.
                                view.onResetSmsSent();
                            } else {
                                view.onResetPasswordError(response.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    // The error path sends the same fixed message as resetPassword's error path.
                    private void handleError(Throwable error) throws Exception {
                        hideLoading();
                        if (view != null) {
                            view.onResetPasswordError("请求失败，请重试");
                        }
                    }
                });
    }

    /**
     * 提交表单
     */
    public void resetPassword(String phoneNumber, String verificationCode, String newPassword) {
        // Guarded separately from sendResetSms, so a reset can be submitted while an SMS request is
        // still pending.
        if (submitDisposable != null && !submitDisposable.isDisposed()) {
            return;
        }
        // Uses the same view loading state as sendResetSms.
        showLoading();

        submitDisposable = apiService.resetPassword(phoneNumber, newPassword, verificationCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) throws Exception {
                        handleResponse(response);
                    }

                    // Same order as the SMS callback: first hide loading, then report success or
                    // the server message.
                    private void handleResponse(ApiResponse response) throws Exception {
                        hideLoading();
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                view.onPasswordReset();
                            } else {
                                view.onResetPasswordError(response.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    // Any thrown error gives the fixed message, so the cause is not passed to the
                    // view.
                    private void handleError(Throwable error) throws Exception {
                        hideLoading();
                        if (view != null) {
                            view.onResetPasswordError("请求失败，请重试");
                        }
                    }
                });
    }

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
        // Each Disposable is null until its first request, hence the separate null checks.
        if (submitDisposable != null) {
            submitDisposable.dispose();
        }
        if (smsDisposable != null) {
            smsDisposable.dispose();
        }
    }
}
