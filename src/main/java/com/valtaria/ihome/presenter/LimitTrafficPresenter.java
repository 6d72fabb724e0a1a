/*
 * Runs two independent lookups for a LimitTrafficView: the cities that have traffic limits, and
 * the limit for one city on one date. Each request runs on the io scheduler and delivers on the
 * main thread. A CODE_OK reply hands its data to the view, and any other code shows the server
 * message as a toast. Each request has its own Disposable, which blocks a second call while the
 * first runs and lets detachView cancel it.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.bean.LimitTraffic;
import com.valtaria.ihome.bean.LTCityBean;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.LimitTrafficView;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.ToolApi;
import com.valtaria.ihome.util.ToastUtil;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the city list and the vehicle limit lookup; only the second of these shows a
 * loading indicator.
 */
public class LimitTrafficPresenter extends BasePresenter<LimitTrafficView> {

    private ToolApi toolApi;
    /**
     * Each field holds its request's latest subscription. Non-null and not yet disposed means the
     * request is in flight; after it finishes or is disposed, the next call may start a new one.
     */
    private Disposable citiesDisposable, limitDisposable;

    public LimitTrafficPresenter(LimitTrafficView view) {
        super(view);
        toolApi = ApiClient.getInstance().createService(ToolApi.class);
    }

    public void loadCities() {
        // A call made while the list is still loading returns at once and starts nothing. The view
        // gets only the result of the earlier request.
        if (citiesDisposable != null && !citiesDisposable.isDisposed()) {
            return;
        }
        // This runs without a spinner; a failed load shows the request-failed toast.
        citiesDisposable = toolApi.getLimitedCities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<LTCityBean>>>() {
                               @Override
                               public void accept(ApiResponse<List<LTCityBean>> response) throws Exception {
                                   // A result that arrives when no view is attached is dropped
                                   // without a toast.
                                   if (view != null) {
                                       if (response.getCode() == ResultCodes.CODE_OK) {
                                           view.onCitiesLoaded(response.getData());
                                       } else {
                                           ToastUtil.showToast(response.getMsg());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (view != null) {
                                    // The view gets no callback on failure here, so it keeps
                                    // whatever city list it already had.
                                    ToastUtil.showRequestFailedToast();
                                }
                            }
                        });
    }

    /**
     * A call for another city or date while a lookup is running is ignored, not queued, so the
     * view receives the earlier request's result.
     */
    public void loadVehicleLimit(String city, String date) {
        if (limitDisposable != null && !limitDisposable.isDisposed()) {
            return;
        }
        showLoading();
        limitDisposable = toolApi.getVehicleLimit(city, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<LimitTraffic>>>() {
                               @Override
                               public void accept(ApiResponse<List<LimitTraffic>> response) throws Exception {
                                   // Hidden before the code check so the indicator clears on every
                                   // path. If get(0) throws, the error handler calls hideLoading a
                                   // second time.
                                   hideLoading();
                                   if (view != null) {
                                       if (response.getCode() == ResultCodes.CODE_OK) {
                                           // Only the first element is passed on; an empty or null
                                           // data list throws inside onNext and goes to the error
                                           // handler instead.
                                           view.onLimitTrafficLoaded(response.getData().get(0));
                                       } else {
                                           // On a non-OK code the view is not handed null, unlike
                                           // the error path, so its earlier limit stays shown.
                                           ToastUtil.showToast(response.getMsg());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideLoading();
                                if (view != null) {
                                    // On failure the view gets null, so it can reset its state; it
                                    // must accept a null argument here.
                                    view.onLimitTrafficLoaded(null);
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
        // Each Disposable is null until its load method first runs. Disposing stops a pending
        // result from reaching either consumer.
        if (citiesDisposable != null) {
            citiesDisposable.dispose();
        }
        if (limitDisposable != null) {
            limitDisposable.dispose();
        }
    }
}
