/*
 * Backs an express tracking screen with two independent requests. loadExpressCompanies fetches the
 * list of express companies, and loadDetail queries tracking for a code and number. Each request
 * runs on the io scheduler, reports on the main thread and keeps its own subscription, so one can
 * run while the other is in flight. detachView disposes both.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.bean.ExpressCompany;
import com.valtaria.ihome.bean.SignInfo;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.ExpressQueryView;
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

public class ExpressQueryPresenter extends BasePresenter<ExpressQueryView> {
    /**
     * Service proxy for the tool endpoints, created once per presenter.
     */
    private ToolApi api = ApiClient.getInstance().createService(ToolApi.class);
    /**
     * Separate subscriptions let the company list and a tracking query each skip only their own
     * repeat calls.
     */
    private Disposable loadDisposable, queryDisposable;

    public ExpressQueryPresenter(ExpressQueryView view) {
        super(view);
    }

    public void loadExpressCompanies() {
        // Skips while a company request is still active; a finished one lets the list be fetched
        // again.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            return;
        }
        // No loading indicator is shown for this request, and a non-OK code or an error leaves the
        // view untouched with no toast.
        loadDisposable = api.getExpressCompanies()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<ExpressCompany>>>() {
                    @Override
                    public void accept(ApiResponse<List<ExpressCompany>> response) throws Exception {
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                view.onExpressCompaniesLoaded(response.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * code and number go to queryExpress unchanged; every outcome, success or not, reaches the
     * view through onTrackingLoaded.
     */
    public void loadDetail(String code, String number) {
        if (queryDisposable != null && !queryDisposable.isDisposed()) {
            return;
        }
        showLoading();
        queryDisposable = api.queryExpress(code, number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<SignInfo>>() {
                    @Override
                    public void accept(ApiResponse<SignInfo> response) throws Exception {
                        hideLoading();
                        if (view != null) {
                            // Any code other than ResultCodes.CODE_OK becomes
                            // onTrackingLoaded(null), so the view has to accept null as the result
                            // of a query.
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                view.onTrackingLoaded(response.getData());
                            } else {
                                view.onTrackingLoaded(null);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        if (view != null) {
                            // An error also delivers null, then adds the generic failure toast
                            // that a non-OK code does not get.
                            view.onTrackingLoaded(null);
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
     * Disposing stops pending callbacks, so neither request reaches the view after detach.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (queryDisposable != null) {
            queryDisposable.dispose();
        }
    }
}
