/*
 * Fetches one bulletin on an io thread and handles the reply on the Android main thread.
 * loadDetail shows the busy indicator first. An OK code passes the bulletin to the view, any other
 * code toasts the server message, and a thrown error toasts a generic failure. The indicator is
 * hidden on every one of these paths. The single subscription field blocks overlapping requests
 * and is what detachView disposes, so callbacks stop once the view is gone.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.bean.Bulletin;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.BulletinDetailView;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.NotificationApi;
import com.valtaria.ihome.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a single Bulletin by id and hands it to the view, showing a busy indicator around the
 * request.
 */
public class BulletinDetailPresenter extends BasePresenter<BulletinDetailView> {

    /**
     * Endpoint interface built by the shared ApiClient once, when the presenter is constructed.
     */
    private NotificationApi service;

    /**
     * Holds the running request, or the last one; once it has ended or been disposed, isDisposed
     * reports true, which lets loadDetail start again.
     */
    private Disposable subscription;

    public BulletinDetailPresenter(BulletinDetailView view) {
        super(view);
        service = ApiClient.getInstance().createService(NotificationApi.class);
    }

    public void loadDetail(String bulletinId) {
        // A request that is still running makes the call a no-op. The bulletinId of an ignored call is
        // dropped, not queued.
        if (subscription != null && !subscription.isDisposed()) {
            return;
        }

        showLoading();

        subscription = service.getNoticeDetail(bulletinId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<Bulletin>>() {

                    @Override
                    public void accept(ApiResponse<Bulletin> bulletinResponse) throws Exception {

                        // The view may have been detached while the request ran; the result is
                        // then dropped, and hideLoading below still runs but does nothing.
                        if (view != null) {
                            if (bulletinResponse.getCode() == ResultCodes.CODE_OK) {
                                view.onBulletinLoaded(bulletinResponse.getData());

                            } else {
                                ToastUtil.showToast(bulletinResponse.getMsg());
                            }
                        }

                        // Runs after both code branches, so a non-OK reply also clears the
                        // indicator.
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

        // Null until the first loadDetail call. Disposing stops the main-thread callbacks from
        // running after detach.
        if (subscription != null) {
            subscription.dispose();
        }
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
}
