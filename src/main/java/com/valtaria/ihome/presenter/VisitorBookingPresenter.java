/*
 * Submits a visitor booking for the current property company and room on behalf of a
 * VisitorBookingView. The request runs on the io scheduler and the reply is handled on the main
 * thread. One Disposable makes addVisitor ignore a repeat call while a booking is pending, and
 * detachView disposes it. Success only calls onVisitorBooked. A non-OK code shows the server
 * message as a toast, and a thrown error shows a generic request-failed toast.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.VisitorBookingView;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.VisitorApi;
import com.valtaria.ihome.util.ToastUtil;
import com.valtaria.ihome.util.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 发布 Presenter
 */
public class VisitorBookingPresenter extends BasePresenter<VisitorBookingView> {

    /**
     * Non-null and not disposed while a booking is running. RxJava marks it disposed when the
     * stream ends, which allows the next submit.
     */
    private Disposable submitDisposable;
    private VisitorApi apiService;

    public VisitorBookingPresenter(VisitorBookingView visitorBookingView) {
        super(visitorBookingView);
        this.apiService = ApiClient.getInstance().createService(VisitorApi.class);
    }

    /**
     * 提交发布
     */
    public void addVisitor(String visitorName, String visitorPhone,
                           long visitTime, String plateNumber, int visitorCount) {
        // Stops a double submit: a second tap while the first request is pending sends nothing.
        if (submitDisposable != null && !submitDisposable.isDisposed()) {
            return;
        }
        showLoading();
        // The company and room ids are read once, at call time, and sent together with the visitor
        // fields as given.
        String propertyCompanyId = UserManager.getPropertyCompanyId();
        String roomId = UserManager.getRoomId();
        submitDisposable = apiService.addVisitor(
                propertyCompanyId,
                roomId,
                visitorName,
                visitorPhone,
                visitTime,
                plateNumber,
                visitorCount
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) throws Exception {
                        handleResponse(response);
                    }

                    // The reply carries no data that this code uses. Only the code decides between
                    // success and a toast.
                    private void handleResponse(ApiResponse response) throws Exception {
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                view.onVisitorBooked();
                            } else {
                                ToastUtil.showToast(response.getMsg());
                            }
                        }
                        // Runs after the view has been told, even when the view is null, since
                        // hideLoading checks it itself.
                        hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    // Hides loading first, then shows the generic toast. onVisitorBooked is not
                    // called.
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
        // Disposing a pending booking drops its reply, so neither callback reaches the view after
        // detach.
        if (submitDisposable != null) {
            submitDisposable.dispose();
        }
    }
}
