/*
 * Runs two independent requests that share one cursor. refresh always asks for the first page with
 * cursor "0", and loadMore asks for the page after lastId. Both run on an io thread and report on
 * the main thread. Each tells the view which kind of result it is through the leading boolean of
 * onPagedListLoaded or onPagedResult: true for refresh, false for load-more. Every successful
 * non-empty page moves lastId to the id of its last item, and detachView clears the view and
 * disposes both requests.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.IHomeApplication;
import com.valtaria.ihome.bean.Bulletin;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.PagedResultCallback;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.PagedResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.NotificationApi;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.util.UserManager;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads Bulletin notices in pages, filtered only by property company, with independent refresh and
 * load-more requests; a refresh drops a load-more still pending.
 */
public class BulletinListPresenter extends BasePresenter<PagedResultCallback> {

    // id of the last loaded item, sent as the paging cursor
    private String lastId = "0";

    private NotificationApi service;

    /**
     * Each Disposable is also the busy flag of its own operation; a repeated call while that
     * operation is running returns at once.
     */
    private Disposable refreshSubscription;
    private Disposable loadMoreSubscription;

    public BulletinListPresenter(PagedResultCallback view) {
        super(view);
        service = ApiClient.getInstance().createService(NotificationApi.class);
    }

    public void refresh() {
        if (refreshSubscription != null && !refreshSubscription.isDisposed()) {
            return;
        }
        // Only the load-more is cancelled here; loadMore never cancels a running refresh, so both
        // can be in flight together.
        if (loadMoreSubscription != null) {
            loadMoreSubscription.dispose();
        }

        refreshSubscription = service.getNoticeList(UserManager.getPropertyCompanyId(), "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PagedResponse<List<Bulletin>>>() {

                    @Override
                    public void accept(PagedResponse<List<Bulletin>> pagedResponse) throws Exception {

                        if (view != null) {
                            if (pagedResponse.getCode() == ResultCodes.CODE_OK) {
                                List<Bulletin> data = pagedResponse.getData().getListVo();

                                // Example: a page with ids "31", "27", "20" sets lastId to "20",
                                // and the next loadMore sends "20". A null or empty page leaves
                                // lastId as it was, so a refresh that returns nothing does not
                                // reset the cursor to "0".
                                if (data != null && !data.isEmpty()) {
                                    lastId = data.get(data.size() - 1).getId();
                                }

                                // The list reaches the view as received, possibly null or empty,
                                // together with the page size taken from the response.
                                view.onPagedListLoaded(true, data, pagedResponse.getData().getPageSize());

                            } else {
                                // A non-OK code sends the server's message through onPagedResult
                                // instead of a list.
                                view.onPagedResult(true, pagedResponse.getMsg());
                            }
                        }
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        if (view != null) {
                            // A thrown error reports a fixed refresh-failure string from the app
                            // resources, not the exception text.
                            view.onPagedResult(true, IHomeApplication.getInstance().getString(R.string.tip_refresh_fail));
                        }
                    }
                });
    }

    public void loadMore() {
        if (loadMoreSubscription != null && !loadMoreSubscription.isDisposed()) {
            return;
        }

        // lastId is read when the call is made; a load-more started while a refresh runs uses the
        // cursor from before that refresh.
        loadMoreSubscription = service.getNoticeList(UserManager.getPropertyCompanyId(), lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PagedResponse<List<Bulletin>>>() {

                    @Override
                    public void accept(PagedResponse<List<Bulletin>> pagedResponse) throws Exception {
                        if (view != null) {
                            if (pagedResponse.getCode() == ResultCodes.CODE_OK) {
                                List<Bulletin> data = pagedResponse.getData().getListVo();

                                if (data != null && !data.isEmpty()) {
                                    // Same cursor rule as refresh: the last id of this page
                                    // becomes the cursor for the following loadMore.
                                    lastId = data.get(data.size() - 1).getId();
                                }

                                view.onPagedListLoaded(false, data, pagedResponse.getData().getPageSize());

                            } else {
                                view.onPagedResult(false, pagedResponse.getMsg());
                            }
                        }

                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        if (view != null) {
                            // A failed load-more leaves lastId untouched, so calling loadMore
                            // again requests the same page.
                            view.onPagedResult(false, IHomeApplication.getInstance().getString(R.string.tip_load_more_fail));
                        }
                    }

                });
    }

    @Override
    public void detachView() {
        super.detachView();

        // Both fields are null until their first call, hence the null checks.
        if (refreshSubscription != null) {
            refreshSubscription.dispose();
        }

        if (loadMoreSubscription != null) {
            loadMoreSubscription.dispose();
        }
    }
}
