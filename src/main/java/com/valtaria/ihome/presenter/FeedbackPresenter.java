/*
 * Sends a rating for a repair through RepairApi.evaluateRepair and tells an EvaluateView how it
 * went. submit shows loading and sends the id, star count and text on the io scheduler. Back on
 * the main thread it hides loading and either calls onEvaluationSent or toasts. detachView
 * disposes the request.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.EvaluateView;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.api.RepairApi;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FeedbackPresenter extends BasePresenter<EvaluateView> {
    private RepairApi api = ApiClient.getInstance().createService(RepairApi.class);
    /**
     * Subscription of the evaluation request, checked by submit to skip repeat calls and disposed
     * in detachView.
     */
    private Disposable loadDisposable;

    public FeedbackPresenter(EvaluateView view) {
        super(view);
    }

    //提交评价
    public void submit(String id, int star, String evaluate) {
        // While the previous evaluation is still active, extra calls return with no request and no
        // toast.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            return;
        }
        showLoading();
        // id, star and evaluate are passed to the server unchanged.
        loadDisposable = api.evaluateRepair(id, star, evaluate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) throws Exception {
                        hideLoading();
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                // On success the view only gets onEvaluationSent; a non-200 code
                                // shows the server message instead.
                                view.onEvaluationSent();
                            } else {
                                ToastUtil.showToast(response.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors clear loading and show the generic failure toast, and the view's
                        // callback is not called.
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

    /**
     * Disposing the request stops its callbacks, so a late response neither hides loading nor
     * toasts after detach.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
    }
}
