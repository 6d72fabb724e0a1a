/*
 * Loads complaints one page at a time, scoped by the property company id and room id read from
 * UserManager on each request. refresh fetches the first page with cursor "0" and cancels any
 * pending loadMore. loadMore fetches the page after lastId. Both run on an io thread and report on
 * the main thread. Each passes the callback a boolean that tells a refresh result (true) from a
 * load-more result (false). Successful non-empty pages advance lastId, and detachView clears the
 * view and disposes both requests.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.IHomeApplication;
import com.valtaria.ihome.bean.Complaint;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.ComplaintListCallback;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.PagedResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.ComplaintApi;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.util.UserManager;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages Complaint lists. The complete flag, fixed at construction, chooses between two complaint
 * endpoints.
 */
public class ComplaintListPresenter extends BasePresenter<ComplaintListCallback> {

    // id of the last loaded item, sent as the paging cursor
    private String lastId = "0";

    // selects which of the two list endpoints is queried
    private boolean complete;

    private ComplaintApi service;

    /**
     * Each Disposable is also the busy flag of its operation; a call made while its own request is
     * running returns immediately.
     */
    private Disposable refreshSubscription;
    private Disposable loadMoreSubscription;

    /**
     * The complete flag is final for the life of the presenter. Switching lists needs a new instance,
     * and with it a fresh cursor.
     */
    public ComplaintListPresenter(ComplaintListCallback view, boolean complete) {
        super(view);
        this.complete = complete;

        service = ApiClient.getInstance().createService(ComplaintApi.class);
    }

    public void refresh() {
        if (refreshSubscription != null && !refreshSubscription.isDisposed()) {
            return;
        }
        // Only the load-more is cancelled; loadMore does not cancel a running refresh, so both may
        // be in flight together.
        if (loadMoreSubscription != null) {
            loadMoreSubscription.dispose();
        }

        // When complete is true the done-complaints endpoint is used, otherwise the new-complaints
        // one. Refresh always starts from cursor "0".
        refreshSubscription = (complete ?
                service.getDoneComplaints(UserManager.getPropertyCompanyId(), UserManager.getRoomId(), "0")
                : service.getNewComplaints(UserManager.getPropertyCompanyId(), UserManager.getRoomId(), "0"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PagedResponse<List<Complaint>>>() {

                    @Override
                    public void accept(PagedResponse<List<Complaint>> pagedResponse) throws Exception {
                        if (view != null) {
                            if (pagedResponse.getCode() == ResultCodes.CODE_OK) {
                                List<Complaint> data = pagedResponse.getData().getListVo();

                                // Example: a page ending with id "88" sets lastId to "88". A null
                                // or empty page leaves the cursor unchanged, so a refresh that
                                // returns nothing does not reset lastId to "0".
                                if (data != null && !data.isEmpty()) {
                                    lastId = data.get(data.size() - 1).getId();
                                }

                                // The list goes to the view as received, possibly null or empty,
                                // along with the page size reported in the response.
                                view.onComplaintPageLoaded(true, data, pagedResponse.getData().getPageSize());

                            } else {
                                // A non-OK code passes the server's message to onComplaintResult
                                // instead of a list.
                                view.onComplaintResult(true, pagedResponse.getMsg());
                            }
                        }
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        if (view != null) {
                            // Thrown errors map to a fixed refresh-failure string from the app
                            // resources, not to the exception text.
                            view.onComplaintResult(true, IHomeApplication.getInstance().getString(R.string.tip_refresh_fail));
                        }
                    }
                });
    }

    public void loadMore() {
        if (loadMoreSubscription != null && !loadMoreSubscription.isDisposed()) {
            return;
        }

        // Uses the same endpoint choice as refresh, but the cursor is lastId, read at the moment
        // of this call.
        loadMoreSubscription = (complete ?
                service.getDoneComplaints(UserManager.getPropertyCompanyId(), UserManager.getRoomId(), lastId) :
                service.getNewComplaints(UserManager.getPropertyCompanyId(), UserManager.getRoomId(), lastId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PagedResponse<List<Complaint>>>() {
                    @Override
                    public void accept(PagedResponse<List<Complaint>> pagedResponse) throws Exception {
                        if (view != null) {
                            if (pagedResponse.getCode() == ResultCodes.CODE_OK) {
                                List<Complaint> data = pagedResponse.getData().getListVo();

                                if (data != null && !data.isEmpty()) {
                                    // The cursor is shared with refresh, which disposes a
                                    // load-more still pending, so this page follows the list shown.
                                    lastId = data.get(data.size() - 1).getId();
                                }

                                view.onComplaintPageLoaded(false, data, pagedResponse.getData().getPageSize());

                            } else {
                                view.onComplaintResult(false, pagedResponse.getMsg());
                            }
                        }
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        if (view != null) {
                            // A failed load-more leaves lastId unchanged, so the next loadMore
                            // requests the same page again.
                            view.onComplaintResult(false, IHomeApplication.getInstance().getString(R.string.tip_load_more_fail));
                        }
                    }

                });
    }

    @Override
    public void detachView() {
        super.detachView();

        // Both fields stay null until their first call, hence the null checks.
        if (refreshSubscription != null) {
            refreshSubscription.dispose();
        }

        if (loadMoreSubscription != null) {
            loadMoreSubscription.dispose();
        }
    }

}
