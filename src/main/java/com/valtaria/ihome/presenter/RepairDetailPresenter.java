/*
 * Fetches one repair record by id for a RepairDetailView, running the request on the io scheduler
 * and delivering the result on the main thread. A single Disposable makes loadInfo ignore a second
 * call while one is pending, and detachView disposes it. On success the view receives the
 * DetailInfo. A non-OK code shows the server message as a toast, and a thrown error shows a
 * generic request-failed toast.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.bean.DetailInfo;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.RepairDetailView;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.RepairApi;
import com.valtaria.ihome.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 详情 Presenter
 */
public class RepairDetailPresenter extends BasePresenter<RepairDetailView> {

    /**
     * Non-null and not disposed while a detail request is running. RxJava marks it disposed when
     * the stream ends.
     */
    private Disposable loadDisposable;
    private RepairApi apiService;

    public RepairDetailPresenter(RepairDetailView repairDetailView) {
        super(repairDetailView);
        this.apiService = ApiClient.getInstance().createService(RepairApi.class);
    }

    /**
     * 加载详情数据
     */
    public void loadInfo(String repairsId) {
        // While a load is pending, the new repairsId is ignored. A call with a different id at
        // that moment has no effect.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            return;
        }
        showLoading();
        loadDisposable = apiService.getRepairDetail(repairsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<DetailInfo>>() {
                    @Override
                    public void accept(ApiResponse<DetailInfo> response) throws Exception {
                        handleResponse(response);
                    }

                    // Unlike the error path, this hides the loading state only after the view has
                    // been given the result or the message.
                    private void handleResponse(ApiResponse<DetailInfo> response) throws Exception {
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                if (view != null) {
                                    view.onRepairDetailLoaded(response.getData());
                                }
                            } else {
                                if (view != null) {
                                    ToastUtil.showToast(response.getMsg());
                                }
                            }
                        }
                        // Runs even when the view is null, because hideLoading does its own null
                        // check.
                        hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    // Hides the loading state first, then shows only a generic toast.
                    // onRepairDetailLoaded is not called.
                    private void handleError(Throwable error) throws Exception {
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
        // Stops delivery of a pending result, so neither callback touches the view after detach.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
    }
}
