/*
 * Turns a location string into a region code through the local RegionDatabase, then requests
 * weather for that code on an io thread and handles the reply on the main thread. loadWeather
 * shows the busy indicator before the lookup and hides it on every outcome. An OK code delivers
 * the weather, another code toasts the server message, and a thrown error delivers null plus a
 * generic failure toast. One Disposable blocks overlapping loads and is disposed by detachView.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.IHomeApplication;
import com.valtaria.ihome.bean.WeatherBean;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.WeatherView;
import com.valtaria.ihome.database.RegionDatabase;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.ToolApi;
import com.valtaria.ihome.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Looks up the region code for a location and fetches weather for it, reporting the result to a
 * WeatherView.
 */
public class WeatherPresenter extends BasePresenter<WeatherView> {

    private ToolApi service;

    /**
     * While this request is active, loadWeather ignores new calls and drops their location.
     */
    private Disposable subscription;

    public WeatherPresenter(WeatherView view) {
        super(view);
        service = ApiClient.getInstance().createService(ToolApi.class);
    }

    public void loadWeather(String location) {
        if (subscription != null && !subscription.isDisposed()) {
            return;
        }

        showLoading();

        // The lookup runs synchronously on the calling thread, before subscribeOn takes effect, so
        // it is not moved to the io scheduler.
        int code = RegionDatabase.getInstance(IHomeApplication.getInstance())
                .getRegionCode(location);

        subscription = service.getMojiWeather(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<WeatherBean>>() {

                    @Override
                    public void accept(ApiResponse<WeatherBean> weatherBeanResponse) throws Exception {
                        // Here the indicator is hidden before the result is handled; with no view
                        // attached this does nothing.
                        hideLoading();

                        if (view != null) {
                            if(weatherBeanResponse.getCode() == ResultCodes.CODE_OK) {
                                view.onWeatherLoaded(weatherBeanResponse.getData());

                            } else {
                                // A non-OK code only toasts; unlike the error path, the view is
                                // not sent null.
                                ToastUtil.showToast(weatherBeanResponse.getMsg());
                            }
                        }
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();

                        if (view != null) {
                            // On failure the view receives null, so onWeatherLoaded must handle a
                            // null value.
                            view.onWeatherLoaded(null);
                            ToastUtil.showRequestFailedToast();
                        }
                    }
                });
    }

    private void showLoading() {
        if(view != null) {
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
        // Null until the first loadWeather call.
        if (subscription != null) {
            subscription.dispose();
        }
    }
}
