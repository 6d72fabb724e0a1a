/*
 * Pages through the public service tasks of the stored company id; no room id is sent. The server
 * list is picked by the complete flag: getDoneServices when it is true, getNewServices when it is
 * false. refresh starts again at cursor "0", and loadMore continues from lastId, the id of the
 * last item of the most recent non-empty page. Both report to the view with a flag that is true
 * for refresh and false for load-more. Requests run on the IO scheduler, results arrive on the
 * main thread, and detachView disposes both handles.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.IHomeApplication;
import com.valtaria.ihome.bean.PublicServiceTask;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.PublicServiceListCallback;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.PagedResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.ServiceApi;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.util.UserManager;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * complete is fixed at construction and picks which service list both refresh and loadMore read
 * from; all paging uses one cursor.
 */
public class PublicServiceListPresenter extends BasePresenter<PublicServiceListCallback> {
    private ServiceApi api;
    private boolean complete;
    // id of the last loaded item, sent as the paging cursor
    private String lastId = "0";

    /**
     * Two handles let refresh and loadMore be guarded apart, while refresh can still cancel a
     * running load-more through its handle.
     */
    private Disposable refreshDisposable;
    private Disposable loadMoreDisposable;

    public PublicServiceListPresenter(PublicServiceListCallback view, boolean complete) {
        super(view);
        this.complete = complete;
        api = ApiClient.getInstance().createService(ServiceApi.class);
    }

    /**
     * A refresh still in flight makes this call a no-op; a load-more still in flight is dropped.
     */
    public void refresh() {
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            return;
        }
        // Dropping the running load-more keeps a page fetched with the old cursor from arriving
        // after the new first page.
        if (loadMoreDisposable != null) {
            loadMoreDisposable.dispose();
        }
        String communityId = UserManager.getPropertyCompanyId();
        // The ternary picks only the endpoint; the cursor is always "0" here, whatever lastId
        // holds.
        refreshDisposable = (complete ? api.getDoneServices(communityId, "0") : api.getNewServices(communityId, "0"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PagedResponse<List<PublicServiceTask>>>() {
                    @Override
                    public void accept(PagedResponse<List<PublicServiceTask>> response) throws Exception {
                        handleResponse(response);
                    }

                    private void handleResponse(PagedResponse<List<PublicServiceTask>> response) throws Exception {
                        if (view != null) {
                            // Only CODE_OK counts as success; any other code sends the server
                            // message through onPublicServiceResult with true.
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                List<PublicServiceTask> list = response.getData().getListVo();
                                // For example, items with ids "12", "9" and "7" set lastId to "7",
                                // which the next loadMore sends. A null or empty list leaves
                                // lastId unchanged, so the next loadMore repeats the previous
                                // cursor.
                                if (list != null && !list.isEmpty()) {
                                    lastId = list.get(list.size()-1).getId();
                                }
                                view.onPublicServicePageLoaded(true, list, response.getData().getPageSize());
                            } else {
                                view.onPublicServiceResult(true, response.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) throws Exception {
                        // The throwable is not shown; a fixed refresh-failure string from
                        // resources is passed instead.
                        if (view != null) {
                            view.onPublicServiceResult(true, IHomeApplication.getInstance().getString(R.string.tip_refresh_fail));
                        }
                    }
                });
    }

    public void loadMore() {
        // Only a running load-more blocks this call; a running refresh does not.
        if (loadMoreDisposable != null && !loadMoreDisposable.isDisposed()) {
            return;
        }
        String communityId = UserManager.getPropertyCompanyId();
        // The same complete flag as in refresh picks the endpoint, and lastId is read at this
        // moment as the cursor.
        loadMoreDisposable = (complete ? api.getDoneServices(communityId, lastId) : api.getNewServices(communityId, lastId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PagedResponse<List<PublicServiceTask>>>() {
                    @Override
                    public void accept(PagedResponse<List<PublicServiceTask>> response) throws Exception {
                        handleResponse(response);
                    }

                    private void handleResponse(PagedResponse<List<PublicServiceTask>> response) throws Exception {
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                List<PublicServiceTask> list = response.getData().getListVo();
                                if (list != null && !list.isEmpty()) {
                                    lastId = list.get(list.size()-1).getId();
                                }
                                // Passing false tells the view that this page came from loadMore
                                // and not from refresh.
                                view.onPublicServicePageLoaded(false, list, response.getData().getPageSize());
                            } else {
                                view.onPublicServiceResult(false, response.getMsg());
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
                            // A failed load-more uses the load-more string, not the refresh one.
                            view.onPublicServiceResult(false, IHomeApplication.getInstance().getString(R.string.tip_load_more_fail));
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Either handle may be null if its request was never started.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        if (loadMoreDisposable != null) {
            loadMoreDisposable.dispose();
        }
    }
}
