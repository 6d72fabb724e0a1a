/*
 * Fetches the current user's property list through UserApi on the io scheduler and delivers it on
 * the main thread to a MyPropertyView. A loading indicator is shown before the request and hidden
 * by both the result and the error consumer. One Disposable acts as the guard against overlapping
 * refreshes and is cancelled in detachView.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.bean.PersonalProperty;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.MyPropertyView;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.UserApi;
import com.valtaria.ihome.util.ToastUtil;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the user's own property list once per call, with a loading indicator and toasts on
 * failure.
 */
public class MyPropertyPresenter extends BasePresenter<MyPropertyView> {

    private UserApi api;

    /**
     * Latest refresh subscription. It is still null before the first refresh, which detachView
     * checks for.
     */
    private Disposable refreshDisposable;

    public MyPropertyPresenter(MyPropertyView view) {
        super(view);
        api = ApiClient.getInstance().createService(UserApi.class);
    }

    /**
     * A refresh still in flight makes this call a no-op.
     */
    public void refresh() {
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            return;
        }
        // Shown before subscribing, because the request may finish at any time after subscribe.
        showLoading();
        refreshDisposable = api.getMyProperties()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<PersonalProperty>>>() {
                    @Override
                    public void accept(ApiResponse<List<PersonalProperty>> response) throws Exception {
                        handleResponse(response);
                    }

                    private void handleResponse(ApiResponse<List<PersonalProperty>> response) throws Exception {
                        // Hidden before the code check so the indicator clears on both success and
                        // server error.
                        hideLoading();
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                if (view != null) {
                                    // The data list is passed on unchanged, so the view must cope
                                    // with a null or empty list.
                                    view.onMyPropertiesLoaded(response.getData());
                                }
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
                        // On failure the view gets no callback and keeps the list it last showed;
                        // only the toast reports the error.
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

    @Override
    public void detachView() {
        super.detachView();
        // Cancels an unfinished refresh so neither consumer runs once the view is detached.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
    }
}
