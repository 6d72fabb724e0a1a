/*
 * Pages through the paid orders for the stored company id and room id. refresh always asks for the
 * first page with cursor "0" and cancels any load-more still running. loadMore sends lastId, which
 * both requests set from the last item of each non-empty page. Results reach the view with a flag
 * that is true for refresh and false for load-more, and detachView disposes whichever request is
 * still active.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.IHomeApplication;
import com.valtaria.ihome.bean.PayOrder;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.PaymentRecordListCallback;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.PagedResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.PayApi;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.util.UserManager;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PaymentRecordListPresenter extends BasePresenter<PaymentRecordListCallback> {
    private PayApi api;
    // id of the last loaded item, sent as the paging cursor
    private String lastId = "0";

    /**
     * Separate handles let refresh cancel a running load-more; loadMore never cancels a refresh.
     */
    private Disposable refreshDisposable;
    private Disposable loadMoreDisposable;

    public PaymentRecordListPresenter(PaymentRecordListCallback view) {
        super(view);
        api = ApiClient.getInstance().createService(PayApi.class);
    }

    public void refresh() {
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            return;
        }
        // Dropping a running load-more keeps a page fetched with the old cursor from arriving
        // after the new first page.
        if (loadMoreDisposable != null) {
            loadMoreDisposable.dispose();
        }
        String communityId = UserManager.getPropertyCompanyId();
        String roomId = UserManager.getRoomId();
        // The literal "0" asks for the first page whatever lastId holds; lastId itself changes
        // only when a non-empty page arrives.
        refreshDisposable = api.getPaidOrders(communityId, roomId, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PagedResponse<List<PayOrder>>>() {
                    @Override
                    public void accept(PagedResponse<List<PayOrder>> response) throws Exception {
                        handleResponse(response);
                    }

                    private void handleResponse(PagedResponse<List<PayOrder>> response) throws Exception {
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                // For example, a page with item ids "58", "57" and "56" sets
                                // lastId to "56", and the next loadMore sends "56". A null or
                                // empty list leaves lastId as it was, so the next loadMore sends
                                // the same cursor again.
                                List<PayOrder> list = response.getData().getListVo();
                                if (list != null && !list.isEmpty()) {
                                    lastId = list.get(list.size()-1).getId();
                                }
                                // The list goes to the view even when it is null or empty,
                                // together with the page size from the response data.
                                view.onPaymentRecordPageLoaded(true, list, response.getData().getPageSize());
                            } else {
                                view.onPaymentRecordResult(true, response.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) throws Exception {
                        if (view != null) {
                            // A failed refresh uses the refresh-failure string, while a failed
                            // load-more uses the separate load-more string.
                            view.onPaymentRecordResult(true, IHomeApplication.getInstance().getString(R.string.tip_refresh_fail));
                        }
                    }
                });
    }

    /**
     * Guarded apart from refresh; a refresh that starts while this is in flight disposes it.
     */
    public void loadMore() {
        if (loadMoreDisposable != null && !loadMoreDisposable.isDisposed()) {
            return;
        }
        String communityId = UserManager.getPropertyCompanyId();
        String roomId = UserManager.getRoomId();
        // lastId is read when the request is built, so it is the cursor from the most recent
        // non-empty page, whether that came from refresh or from loadMore.
        loadMoreDisposable = api.getPaidOrders(communityId, roomId, lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PagedResponse<List<PayOrder>>>() {
                    @Override
                    public void accept(PagedResponse<List<PayOrder>> response) throws Exception {
                        handleResponse(response);
                    }

                    private void handleResponse(PagedResponse<List<PayOrder>> response) throws Exception {
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                List<PayOrder> list = response.getData().getListVo();
                                if (list != null && !list.isEmpty()) {
                                    lastId = list.get(list.size()-1).getId();
                                }
                                // Passing false tells the view that this page came from loadMore
                                // and not from refresh.
                                view.onPaymentRecordPageLoaded(false, list, response.getData().getPageSize());
                            } else {
                                view.onPaymentRecordResult(false, response.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) throws Exception {
                        if (view != null) {
                            view.onPaymentRecordResult(false, IHomeApplication.getInstance().getString(R.string.tip_load_more_fail));
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Either handle may be null if its request was never started; disposing one that has
        // already finished does nothing.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        if (loadMoreDisposable != null) {
            loadMoreDisposable.dispose();
        }
    }
}
