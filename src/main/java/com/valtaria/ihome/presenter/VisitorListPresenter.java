/*
 * Pages visitor records for the current property company and room, both read from UserManager when
 * each request is made. refresh always asks for cursor "0", and loadMore asks for the page after
 * lastId. Each successful non-empty page moves lastId to the id of its last record. Both requests
 * run on an io thread and call back on the main thread with a leading boolean, true for refresh
 * and false for load-more. detachView clears the view and disposes both requests.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.IHomeApplication;
import com.valtaria.ihome.bean.VisitorRecord;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.VisitorListCallback;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.PagedResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.VisitorApi;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.util.UserManager;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads visitor ListItems in pages, with separate guards for refresh and load-more; a refresh drops
 * a load-more still pending, whose page would follow the old list.
 */
public class VisitorListPresenter extends BasePresenter<VisitorListCallback> {

    // id of the last loaded item, sent as the paging cursor
    private String lastId = "0";

    private VisitorApi service;

    /**
     * Each field marks its own operation as busy; refresh and load-more are guarded separately,
     * and only refresh cancels the other.
     */
    private Disposable refreshSubscription;
    private Disposable loadMoreSubscription;

    public VisitorListPresenter(VisitorListCallback view) {
        super(view);
        service = ApiClient.getInstance().createService(VisitorApi.class);
    }

    public void refresh() {
        if (refreshSubscription != null && !refreshSubscription.isDisposed()) {
            return;
        }
        if (loadMoreSubscription != null) {
            loadMoreSubscription.dispose();
        }

        // The cursor here is always "0" whatever lastId holds, so a refresh restarts from the
        // first page.
        refreshSubscription = service.getVisitors(UserManager.getPropertyCompanyId(),
                UserManager.getRoomId(), "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PagedResponse<List<VisitorRecord>>>() {

                    @Override
                    public void accept(PagedResponse<List<VisitorRecord>> pagedResponse) throws Exception {
                        if (view != null) {
                            if (pagedResponse.getCode() == ResultCodes.CODE_OK) {
                                List<VisitorRecord> data = pagedResponse.getData().getListVo();

                                // Example: records with ids "105", "104", "99" leave lastId at
                                // "99". A null or empty page keeps the previous cursor.
                                if (data != null && !data.isEmpty()) {
                                    lastId = data.get(data.size() - 1).getId();
                                }

                                // The list is handed over as received, possibly null or empty,
                                // with the page size from the response.
                                view.onVisitorListPageLoaded(true, data, pagedResponse.getData().getPageSize());

                            } else {
                                // A non-OK code reports the server message through
                                // onVisitorResult.
                                view.onVisitorResult(true, pagedResponse.getMsg());
                            }
                        }
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        if (view != null) {
                            // An error thrown by the request reports a fixed string from the app
                            // resources.
                            view.onVisitorResult(true, IHomeApplication.getInstance().getString(R.string.tip_refresh_fail));
                        }
                    }
                });
    }

    public void loadMore() {
        if (loadMoreSubscription != null && !loadMoreSubscription.isDisposed()) {
            return;
        }

        // lastId is read now; a load-more started while a refresh is running uses the cursor from
        // before that refresh.
        loadMoreSubscription = service.getVisitors(UserManager.getPropertyCompanyId(),
                UserManager.getRoomId(), lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PagedResponse<List<VisitorRecord>>>() {

                    @Override
                    public void accept(PagedResponse<List<VisitorRecord>> pagedResponse) throws Exception {
                        if (view != null) {
                            if (pagedResponse.getCode() == ResultCodes.CODE_OK) {
                                List<VisitorRecord> data = pagedResponse.getData().getListVo();

                                if (data != null && !data.isEmpty()) {
                                    lastId = data.get(data.size() - 1).getId();
                                }

                                view.onVisitorListPageLoaded(false, data, pagedResponse.getData().getPageSize());

                            } else {
                                view.onVisitorResult(false, pagedResponse.getMsg());
                            }
                        }

                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        if (view != null) {
                            // On failure lastId is untouched, so retrying loadMore requests the
                            // same page.
                            view.onVisitorResult(false, IHomeApplication.getInstance().getString(R.string.tip_load_more_fail));
                        }
                    }

                });
    }

    @Override
    public void detachView() {
        super.detachView();

        // The null checks cover a presenter that is detached before its first refresh or loadMore.
        if (refreshSubscription != null) {
            refreshSubscription.dispose();
        }

        if (loadMoreSubscription != null) {
            loadMoreSubscription.dispose();
        }
    }
}
