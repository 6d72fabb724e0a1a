/*
 * Signs the user in through UserApi and, on success, stores the account in UserManager, along with
 * the user's usual property when the user has one, so that other screens can read them later. Only
 * one login request runs at a time, and detachView cancels it.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.bean.RoomInfo;
import com.valtaria.ihome.bean.UserBean;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.LoginView;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.UserApi;
import com.valtaria.ihome.util.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<LoginView> {

    private UserApi accountApi;
    /**
     * Non-null and undisposed only while a login is in flight. The Consumer-based subscription
     * marks itself disposed when it ends, which lets the next login call through.
     */
    private Disposable loginDisposable;

    public LoginPresenter(LoginView view) {
        super(view);
        accountApi = ApiClient.getInstance().createService(UserApi.class);
    }

    /**
     * On CODE_OK the returned user is marked logged in (state 1) with the current time and saved.
     * If it has a usual property, that is turned into the RoomInfo that
     * HomePresenter.loadInitialData reads back. Other codes pass the server message to onMessage,
     * and network errors pass a fixed retry message.
     */
    public void login(String username, String password) {
        if (loginDisposable != null && !loginDisposable.isDisposed()) {
            return;
        }
        showLoading();
        loginDisposable = accountApi.login(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<UserBean>>() {
                               @Override
                               public void accept(ApiResponse<UserBean> userApiResponse) throws Exception {
                                   if (userApiResponse.getCode() == ResultCodes.CODE_OK) {
                                       UserBean user = userApiResponse.getData();
                                       user.setLoginState(1);
                                       user.setLoginDate(System.currentTimeMillis());
                                       UserManager.saveLoginUser(user);
                                       if (user.isHasOftenProperty()) {
                                           UserManager.setHouseInfo(RoomInfo.create(user));
                                       }
                                       if (view != null) {
                                           view.onLoggedIn();
                                       }
                                   } else if (view != null) {
                                       view.onMessage(userApiResponse.getMsg());
                                   }
                                   // Here the spinner is hidden only after the view has been told
                                   // the outcome, and it is hidden on both the success and the
                                   // failure-code paths.
                                   hideLoading();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideLoading();
                                if (view != null) {
                                    view.onMessage("登录失败，请重试");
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

    /**
     * Cancelling here means a pending login neither saves the user nor calls back into a detached
     * view, because all of that runs inside the success consumer.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
    }
}
