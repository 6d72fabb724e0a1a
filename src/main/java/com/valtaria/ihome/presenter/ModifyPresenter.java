/*
 * Sends an old and a new password to UserApi and reports the result to the ModifyPasswordView. It
 * calls onPasswordChanged on CODE_OK, shows the server message as a toast for other codes, and
 * shows a generic request-failed toast on network errors. A second call made while a request is
 * live is ignored, and detachView cancels the request.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.ModifyPasswordView;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.UserApi;
import com.valtaria.ihome.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ModifyPresenter extends BasePresenter<ModifyPasswordView> {

    private UserApi accountApi;
    /**
     * This is the in-flight guard for changePassword. The Consumer-based subscription marks itself
     * disposed once it succeeds or fails, which reopens the guard.
     */
    private Disposable modifyDisposable;

    public ModifyPresenter(ModifyPasswordView view) {
        super(view);
        accountApi = ApiClient.getInstance().createService(UserApi.class);
    }

    /**
     * Both strings go to the server as given; this method makes no local check on emptiness or on
     * whether they are equal.
     */
    public void changePassword(String oldPassword, String newPassword) {
        if (modifyDisposable != null && !modifyDisposable.isDisposed()) {
            return;
        }
        showLoading();
        modifyDisposable = accountApi.modifyPassword(oldPassword, newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse>() {
                               @Override
                               public void accept(ApiResponse response) throws Exception {
                                   // The spinner is hidden first in every outcome; on success
                                   // onPasswordChanged is the view's completion signal.
                                   hideLoading();
                                   if (view != null) {
                                       if (response.getCode() == ResultCodes.CODE_OK) {
                                           view.onPasswordChanged();
                                       } else {
                                           ToastUtil.showToast(response.getMsg());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A transport error carries no response, so there is no server
                                // message to show and the generic toast is used instead.
                                hideLoading();
                                if (view != null) {
                                    ToastUtil.showRequestFailedToast();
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
     * Disposing after the base detach means a password change still in flight no longer reaches
     * the view or shows a toast.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (modifyDisposable != null) {
            modifyDisposable.dispose();
        }
    }
}
