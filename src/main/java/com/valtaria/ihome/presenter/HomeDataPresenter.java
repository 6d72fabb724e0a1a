/*
 * Fetches the home data for the property company id and room id that UserManager holds at call
 * time, and delivers it to the HomeView. The request runs on the IO scheduler and its result
 * arrives on the main thread. One Disposable both blocks overlapping loads and lets detachView
 * cancel a pending one. A 200 code hands the data to onHomeDataLoaded, any other code shows the
 * server message as a toast, and a network error shows the generic request-failed toast.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.bean.HomeData;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.HomeView;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.PropertyApi;
import com.valtaria.ihome.util.ToastUtil;
import com.valtaria.ihome.util.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the home data for the current community and room.
 */
public class HomeDataPresenter extends BasePresenter<HomeView> {

    /**
     * Built once in the constructor by ApiClient and reused for every load.
     */
    private PropertyApi api;
    /**
     * Stays not disposed only while a request is pending. Once the response or error arrives,
     * RxJava marks it disposed, so the next load call can go ahead.
     */
    private Disposable refreshDisposable;

    public HomeDataPresenter(HomeView view) {
        super(view);
        api = ApiClient.getInstance().createService(PropertyApi.class);
    }

    /**
     * isFirst only controls the loading indicator; later reloads stay silent, and hideLoading is
     * still called on completion either way.
     */
    public void load(boolean isFirst) {
        // A load already in flight makes further calls no-ops, whatever isFirst is.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            return;
        }
        if (isFirst) {
            showLoading();
        }
        // Both ids are read on every call, so a change of room in UserManager takes effect on the
        // next load.
        refreshDisposable = api.getHome(UserManager.getPropertyCompanyId(), UserManager.getRoomId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<HomeData>>() {
                    @Override
                    public void accept(ApiResponse<HomeData> response) throws Exception {
                        handleResponse(response);
                    }

                    private void handleResponse(ApiResponse<HomeData> response) throws Exception {
                        // This also runs after silent reloads where showLoading was never called,
                        // so the view can get hideLoading without a matching showLoading.
                        hideLoading();
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                view.onHomeDataLoaded(response.getData());
                            } else {
                                // On a non-200 code onHomeDataLoaded is not called, so whatever
                                // the view already shows stays in place and only the message
                                // appears.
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
                            // The generic toast is shown only while a view is still attached.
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
        // The field is still null if load was never called.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
    }
}
