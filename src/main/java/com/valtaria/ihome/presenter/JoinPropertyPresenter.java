/*
 * Loads two lists for joining a property: the plots for a province, city and town code triple, and
 * the building picker entries for a property company id. Each request has its own Disposable, so
 * both can be in flight together, while a repeat of the same request is dropped. Both follow one
 * pattern. The loading indicator is shown, the call runs on the IO scheduler, and on the main
 * thread the indicator is hidden. Then 200 data goes to the view or the server message is toasted,
 * and a network error toasts the generic failure.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.bean.PickerBean;
import com.valtaria.ihome.bean.PlotBean;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.JoinPropertyView;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.HideableResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.PropertyApi;
import com.valtaria.ihome.util.ToastUtil;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for a paged property list and a building picker keyed by a search value.
 */
public class JoinPropertyPresenter extends BasePresenter<JoinPropertyView> {
    /**
     * Field initializers run before the constructor body, so the service exists before any load
     * method can be called.
     */
    private PropertyApi api = ApiClient.getInstance().createService(PropertyApi.class);
    /**
     * Guards loadProperties only.
     */
    private Disposable loadDisposable;
    /**
     * Guards loadBuildings only, independent of loadDisposable.
     */
    private Disposable queryDisposable;

    public JoinPropertyPresenter(JoinPropertyView view) {
        super(view);
    }

    //分页获取列表
    public void loadProperties(int provCode, int cityCode, int townCode) {
        // A second call made while one is pending is dropped with its codes. For example, a call
        // for city 2 while the city 1 request runs leaves the view with only the city 1 plots.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            return;
        }
        showLoading();
        loadDisposable = api.getProperties(provCode, cityCode, townCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<PlotBean>>>() {
                    @Override
                    public void accept(ApiResponse<List<PlotBean>> response) throws Exception {
                        // The indicator is cleared for every response before the code is checked.
                        hideLoading();
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                view.onPlotsLoaded(response.getData());
                            } else {
                                // onPlotsLoaded is skipped on a non-200 code, so the plot list the
                                // view already holds is left as it was.
                                ToastUtil.showToast(response.getMsg());
                            }
                        }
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

    //获取楼号
    public void loadBuildings(String propertyCompanyId) {
        // A new building lookup is ignored while one is still running, even if the key has
        // changed.
        if (queryDisposable != null && !queryDisposable.isDisposed()) {
            return;
        }
        // The same indicator as loadProperties is used, so if both requests run at once, the first
        // to finish hides it while the other is still pending.
        showLoading();
        queryDisposable = api.getBuildings(propertyCompanyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HideableResponse<List<PickerBean>>>() {
                    @Override
                    public void accept(HideableResponse<List<PickerBean>> response) throws Exception {
                        hideLoading();
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                // The hide flag from the response goes to the view along with the
                                // data, letting it decide whether to show the picker.
                                view.onSubareasLoaded(response.isHide(), response.getData());
                            } else {
                                // A non-200 code skips onSubareasLoaded and its hide flag, and
                                // only the server message is shown.
                                ToastUtil.showToast(response.getMsg());
                            }
                        }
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

    /**
     * Both requests are disposed so neither callback runs after the view is detached.
     */
    @Override
    public void detachView() {
        super.detachView();
        // Each null check covers a request that was never started.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (queryDisposable != null) {
            queryDisposable.dispose();
        }
    }

    /**
     * Both helpers check view, so they do nothing once view is null.
     */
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
