/*
 * Loads and submits EIQ data for a SurveyView, running each request on the io scheduler and
 * handing the result to the Android main thread. loadSummary and submitEiq each keep their own
 * Disposable, so a repeat of the same call is ignored while that request is still pending, and
 * both read the property company id from UserManager at call time. Each request shows the loading
 * state first and hides it in both its success and error callbacks before reporting. A non-OK code
 * becomes a toast with the server message, and a thrown error becomes a generic request-failed
 * toast. detachView disposes both requests so no result reaches the view afterwards.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.bean.EiqDisplayBean;
import com.valtaria.ihome.bean.EiqInfo;
import com.valtaria.ihome.bean.RoomInfo;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.SurveyView;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.EiqApi;
import com.valtaria.ihome.util.ToastUtil;
import com.valtaria.ihome.util.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 状态展示 Presenter
 * 用于管理 EIQ 数据的加载和提交
 */
public class EiqPresenter extends BasePresenter<SurveyView> {

    /**
     * Non-null and not disposed means a summary load is still running. RxJava marks the Disposable
     * disposed once the stream ends, so the next loadSummary can start again.
     */
    private Disposable loadDisposable;
    /**
     * Guards submitEiq in the same way as loadDisposable. The two are independent, so a load and a
     * submit can run at the same time.
     */
    private Disposable submitDisposable;
    private EiqApi apiService;

    public EiqPresenter(SurveyView surveyView) {
        super(surveyView);
        // Created once per presenter and shared by both requests.
        this.apiService = ApiClient.getInstance().createService(EiqApi.class);
    }

    /**
     * 加载 EIQ 摘要信息
     */
    public void loadSummary() {
        // A call made while a load is pending is dropped, not queued.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            return;
        }
        // Both callbacks below call hideLoading, which pairs with this call. If detachView
        // disposes the request first, neither callback runs.
        showLoading();
        loadDisposable = apiService.getEiqDisplay(
                UserManager.getPropertyCompanyId()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<EiqDisplayBean>>() {
                    @Override
                    public void accept(ApiResponse<EiqDisplayBean> response) throws Exception {
                        handleResponse(response);
                    }

                    private void handleResponse(ApiResponse<EiqDisplayBean> response) throws Exception {
                        hideLoading();
                        // hideLoading has already run at this point, and it checks the view
                        // itself. With a detached view, the response is dropped without a toast.
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                view.onSurveyLoaded(response.getData());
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

                    // Covers network and parsing failures. The view gets no onSurveyLoaded call,
                    // only the generic toast.
                    private void handleError(Throwable error) throws Exception {
                        hideLoading();
                        if (view != null) {
                            ToastUtil.showRequestFailedToast();
                        }
                    }
                });
    }

    /**
     * 提交 EIQ
     * @param data 提交的eiq数据
     */
    public void submitEiq(String data) {
        if (submitDisposable != null && !submitDisposable.isDisposed()) {
            return;
        }
        showLoading();

        // Submits against the property company id read when the call is made, together with the
        // given data.
        submitDisposable = apiService.submitEiq(
                UserManager.getPropertyCompanyId(),
                data
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<EiqInfo.EiqStatus>>() {
                    @Override
                    public void accept(ApiResponse<EiqInfo.EiqStatus> response) throws Exception {
                        handleResponse(response);
                    }

                    private void handleResponse(ApiResponse<EiqInfo.EiqStatus> response) throws Exception {
                        hideLoading();
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                // Read only on CODE_OK. A non-OK reply leaves the stored house
                                // info as it was.
                                EiqInfo.EiqStatus status = response.getData();
                                // 更新 UserManager 中的 EIQ 状态
                                RoomInfo houseInfo = UserManager.getHouseInfo();
                                // With no house info held, nothing is updated, but the view is
                                // still told that the submit succeeded. A null status counts as no
                                // EIQ left, so setHasEiq(false) is called.
                                if (houseInfo != null) {
                                    houseInfo.setHasEiq(status != null && status.isStillHasEiq());
                                }
                                // Called after the house flag is set, so the view can read the new
                                // value when handling this callback.
                                view.onSurveySubmitted();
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

                    // No house info is changed on failure, so the hasEiq flag keeps its earlier
                    // value.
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
        // Null only if the request never started. Disposing a finished request is harmless.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (submitDisposable != null) {
            submitDisposable.dispose();
        }
    }
}
