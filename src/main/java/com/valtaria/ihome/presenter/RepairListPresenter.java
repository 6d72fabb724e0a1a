/*
 * Pages through repair items for the current property company and room. The complete flag, fixed
 * at construction, chooses between the done and the new endpoint. refresh always requests the page
 * after id "0", and loadMore requests the page after lastId, the id of the last item on the most
 * recent non-empty page. Both update lastId, and the first argument of every view callback tells a
 * refresh (true) from a load-more (false). Each has its own Disposable guard, refresh drops any
 * pending load-more, and detachView disposes both. No loading indicator is shown, and failures
 * reach onRepairResult with a server message or a string resource.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.IHomeApplication;
import com.valtaria.ihome.bean.RepairItem;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.RepairListCallback;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.PagedResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.RepairApi;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.util.UserManager;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 分页列表 Presenter
 */
public class RepairListPresenter extends BasePresenter<RepairListCallback> {

    /**
     * Non-null and not disposed while a refresh is running. It is checked on its own, separately
     * from loadMoreDisposable.
     */
    private Disposable refreshDisposable;
    /**
     * Disposed by refresh and by detachView, besides being the guard for loadMore.
     */
    private Disposable loadMoreDisposable;
    private RepairApi apiService;

    /**
     * Cursor for loadMore. It starts at "0", the same value refresh sends, so a loadMore before
     * any refresh asks for the first page. For example, a page ending with item id "57" makes the
     * next loadMore send "57".
     */
    private String lastId = "0";
    /**
     * true selects getDoneRepairs and false selects getNewRepairs, for every request this
     * presenter makes.
     */
    private boolean complete;

    public RepairListPresenter(RepairListCallback listView, boolean complete) {
        super(listView);
        this.complete = complete;
        this.apiService = ApiClient.getInstance().createService(RepairApi.class);
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Ignores a refresh while one is pending; refresh and loadMore are guarded separately, and
        // a load-more still pending is dropped, as its page would follow the old list.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            return;
        }
        // This runs after the guard, so a refresh that is ignored leaves a pending load-more
        // running.
        if (loadMoreDisposable != null) {
            loadMoreDisposable.dispose();
        }

        // Sends "0" rather than lastId. lastId keeps its old value until this reply arrives, and a
        // loadMore started in between uses that old value.
        refreshDisposable = (complete
                ? apiService.getDoneRepairs(
                        UserManager.getPropertyCompanyId(),
                        UserManager.getRoomId(),
                        "0"
                )
                : apiService.getNewRepairs(
                        UserManager.getPropertyCompanyId(),
                        UserManager.getRoomId(),
                        "0"
                ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PagedResponse<List<RepairItem>>>() {
                    @Override
                    public void accept(PagedResponse<List<RepairItem>> response) throws Exception {
                        handleResponse(response);
                    }

                    private void handleResponse(PagedResponse<List<RepairItem>> response) throws Exception {
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                List<RepairItem> items = response.getData().getListVo();
                                // A null or empty page leaves lastId unchanged, so the next
                                // loadMore repeats the same cursor. The list, even if null or
                                // empty, is still passed to the view.
                                if (items != null && !items.isEmpty()) {
                                    lastId = items.get(items.size() - 1).getId();
                                }
                                // true marks this as a refresh. The page size comes from the
                                // response, not from this presenter.
                                view.onRepairListPageLoaded(true, items, response.getData().getPageSize());
                            } else {
                                // A non-OK code passes the server message with the refresh flag.
                                // The list and lastId are left alone.
                                view.onRepairResult(true, response.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    private void handleError(Throwable error) throws Exception {
                        if (view != null) {
                            // The message is a localized string from the application resources,
                            // not text from the server.
                            view.onRepairResult(true, IHomeApplication.getInstance().getString(R.string.tip_refresh_fail));
                        }
                    }
                });
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Only another load-more blocks this call. A pending refresh does not, so both can be in
        // flight at once.
        if (loadMoreDisposable != null && !loadMoreDisposable.isDisposed()) {
            return;
        }

        // Same endpoint choice as refresh, but it continues after lastId instead of "0".
        loadMoreDisposable = (complete
                ? apiService.getDoneRepairs(
                        UserManager.getPropertyCompanyId(),
                        UserManager.getRoomId(),
                        lastId
                )
                : apiService.getNewRepairs(
                        UserManager.getPropertyCompanyId(),
                        UserManager.getRoomId(),
                        lastId
                ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PagedResponse<List<RepairItem>>>() {
                    @Override
                    public void accept(PagedResponse<List<RepairItem>> response) throws Exception {
                        handleResponse(response);
                    }

                    private void handleResponse(PagedResponse<List<RepairItem>> response) throws Exception {
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                List<RepairItem> items = response.getData().getListVo();
                                if (items != null && !items.isEmpty()) {
                                    // Advances the cursor to the last item of this page, so
                                    // repeated calls walk forward one page at a time.
                                    lastId = items.get(items.size() - 1).getId();
                                }
                                // false marks this as a load-more result.
                                view.onRepairListPageLoaded(false, items, response.getData().getPageSize());
                            } else {
                                view.onRepairResult(false, response.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    private void handleError(Throwable error) throws Exception {
                        if (view != null) {
                            // The cursor is not moved on failure, so calling loadMore again
                            // retries the same page.
                            view.onRepairResult(false, IHomeApplication.getInstance().getString(R.string.tip_load_more_fail));
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Both are disposed after the base detach, so no pending page reaches the view.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        if (loadMoreDisposable != null) {
            loadMoreDisposable.dispose();
        }
    }
}
