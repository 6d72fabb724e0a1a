/*
 * Handles a sign-up screen with two requests: an SMS code for a phone number, and the registration
 * itself with name, phone, password and code. Each request has its own Disposable, which blocks a
 * repeat while active and is disposed in detachView. Both show the loading indicator until their
 * result arrives on the main thread. A server refusal passes the server message to
 * onRegisterError, and a network failure passes a fixed message to the same callback.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.RegisterView;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.UserApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RegisterPresenter extends BasePresenter<RegisterView> {
    private UserApi api;
    /**
     * Separate handles let a code request run while a registration is pending, and the other way
     * round.
     */
    private Disposable registerDisposable;
    private Disposable codeDisposable;

    public RegisterPresenter(RegisterView view) {
        super(view);
        api = ApiClient.getInstance().createService(UserApi.class);
    }

    public void register(String phone, String pwd, String vcode, String name) {
        // A registration still active makes a repeated tap a no-op rather than a second
        // submission.
        if (registerDisposable != null && !registerDisposable.isDisposed()) {
            return;
        }
        showLoading();
        // The API takes name first, unlike this method, which takes phone first and name last.
        registerDisposable = api.register(name, phone, pwd, vcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) throws Exception {
                        handleResponse(response);
                    }

                    private void handleResponse(ApiResponse response) throws Exception {
                        // The indicator is hidden before the view check; hideLoading does its own
                        // null check.
                        hideLoading();
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                view.onRegistered();
                            } else {
                                view.onRegisterError(response.getMsg());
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
                            // A fixed message is passed instead of the throwable's details.
                            view.onRegisterError("注册失败，请重试");
                        }
                    }
                });
    }
    /**
     * Success here calls onRegisterCodeSent, unlike registration, which calls onRegistered.
     */
    public void sendCode(String phone) {
        if (codeDisposable != null && !codeDisposable.isDisposed()) {
            return;
        }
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
                        // The code check comes before the view check here, the reverse of
                        // register, with the same outcome.
                        if (response.getCode() == ResultCodes.CODE_OK) {
                            if (view != null) {
                                view.onRegisterCodeSent();
                            }
                        } else {
                            if (view != null) {
                                view.onRegisterError(response.getMsg());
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
                            // A failed code request goes through onRegisterError, the same
                            // callback that registration failures use.
                            view.onRegisterError("验证码获取失败，请重试");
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
        // Either handle may be null if its request was never started.
        if (registerDisposable != null) {
            registerDisposable.dispose();
        }
        if (codeDisposable != null) {
            codeDisposable.dispose();
        }
    }
}
