/*
 * Fetches one complaint detail on an io thread and handles the reply on the main thread. loadInfo
 * brackets the request with showLoading and hideLoading. An OK code delivers the detail to the
 * view, any other code toasts the server message, and a thrown error toasts a generic failure. One
 * Disposable both blocks overlapping loads and is disposed by detachView.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.bean.ComplaintDetail;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.ComplaintDetailView;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.ComplaintApi;
import com.valtaria.ihome.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a single ComplaintDetail by complaint id through the complaint API, with a busy indicator shown during
 * the request.
 */
public class ComplaintDetailPresenter extends BasePresenter<ComplaintDetailView> {

    private ComplaintApi service;

    /**
     * While this request is active, loadInfo ignores further calls and drops their complaint id
     * rather than queueing it.
     */
    private Disposable subscription;

    public ComplaintDetailPresenter(ComplaintDetailView view) {
        super(view);
        service = ApiClient.getInstance().createService(ComplaintApi.class);
    }

    public void loadInfo(String complaintId) {
        if (subscription != null && !subscription.isDisposed()) {
            return;
        }

        showLoading();

        subscription = service.getComplaintDetail(complaintId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<ComplaintDetail>>() {

                    @Override
                    public void accept(ApiResponse<ComplaintDetail> bannerResponse) throws Exception {
                        // Delivery and toasts are skipped once the view is detached, while
                        // hideLoading below still runs and then does nothing.
                        if (view != null) {
                            if (bannerResponse.getCode() == ResultCodes.CODE_OK) {
                                if (view != null) {
                                    view.onComplaintDetailLoaded(bannerResponse.getData());
                                }

                            } else if (view != null) {
                                ToastUtil.showToast(bannerResponse.getMsg());
                            }
                        }

                        hideLoading();
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();

                        if (view != null) {
                            ToastUtil.showRequestFailedToast();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();

        // Disposing keeps a pending reply from reaching the callbacks after the view has gone.
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * Both helpers tolerate a detached view, so the callbacks can call them without checking
     * first.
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
}
