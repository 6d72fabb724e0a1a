/*
 * Drives a four-step picker that narrows a property down to a room and then joins it: cells of a
 * building, units of a cell, rooms of a unit, and finally the join request with a room number.
 * Each step takes the ids chosen in the steps before it, and the caller must pass them in, because
 * the presenter keeps no selection state. Every call shows the loading indicator, runs on the IO
 * scheduler and reports on the main thread. A 200 result goes to the matching view callback, while
 * other codes and network errors become toasts.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.bean.UnitRoom;
import com.valtaria.ihome.bean.PickerBean;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.JoinRoomView;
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
 * Presenter for the building and room picker flow; every request keeps its own Disposable, so
 * different requests can run at once but each one runs only once at a time.
 */
public class JoinRoomPresenter extends BasePresenter<JoinRoomView> {

    /**
     * Created once in the constructor and shared by all four requests.
     */
    private PropertyApi propertyApi;
    /**
     * By code, listDisposable guards loadBuildingCells, recordDisposable guards loadBuildingUnits,
     * formDisposable guards loadBuildingRooms and detailDisposable guards joinRoom. Each one
     * reports disposed once its response or error arrives, which lets the same step run again.
     */
    private Disposable listDisposable, formDisposable, recordDisposable, detailDisposable;

    public JoinRoomPresenter(JoinRoomView view) {
        super(view);
        propertyApi = ApiClient.getInstance().createService(PropertyApi.class);
    }

    /**
     * Loads the cell entries of one building and passes them to onBuildingsLoaded, together with
     * the hide flag of the response.
     */
    public void loadBuildingCells(String propertyCompanyId, String buildingId) {
        // A call made while the same request is still in flight is dropped, not queued, so its
        // arguments are lost.
        if (listDisposable != null && !listDisposable.isDisposed()) {
            return;
        }
        // Shown before subscribing, so every outcome below hides it again except a 200 response
        // marked hidden.
        showLoading();

        // The network call runs on the IO scheduler and its result arrives on the main thread,
        // because the view callbacks and toasts touch UI.
        listDisposable = propertyApi.getBuildingCells(propertyCompanyId, buildingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HideableResponse<List<PickerBean>>>() {
                               @Override
                               public void accept(HideableResponse<List<PickerBean>> response) throws Exception {
                                   if (view != null) {
                                       if (response.getCode() == ResultCodes.CODE_OK) {
                                           // When the response is marked hidden, the spinner stays
                                           // up after this page is delivered; the view receives
                                           // the flag and must clear it itself.
                                           if (!response.isHide()) {
                                               hideLoading();
                                           }
                                           // The flag is passed on unchanged. With isHide true,
                                           // the spinner is still up and the view gets true along
                                           // with the data. With false, the spinner is already
                                           // gone.
                                           view.onBuildingsLoaded(response.isHide(), response.getData());
                                       } else {
                                           // On a non-200 code the view callback is skipped, the
                                           // toast is shown and then the indicator is cleared.
                                           ToastUtil.showToast(response.getMsg());
                                           hideLoading();
                                       }
                                   } else {
                                       hideLoading();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The spinner is hidden before the null check on view, so a
                                // failure never leaves it showing.
                                hideLoading();
                                if (view != null) {
                                    ToastUtil.showRequestFailedToast();
                                }
                            }
                        });
    }

    /**
     * buildingCellId picks the cell whose units are loaded; results go to onUnitsLoaded and are
     * kept apart from the first page.
     */
    public void loadBuildingUnits(String propertyCompanyId, String buildingId, String buildingCellId) {
        // This uses its own guard, separate from the cell request, so units can load while a cell
        // list request is still running, and a repeat units call is dropped.
        if (recordDisposable != null && !recordDisposable.isDisposed()) {
            return;
        }
        showLoading();

        // The cell id is sent together with the property company id and building id it belongs to,
        // so all three must come from the same earlier selection.
        recordDisposable = propertyApi.getBuildingUnits(propertyCompanyId, buildingId, buildingCellId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HideableResponse<List<PickerBean>>>() {
                               @Override
                               public void accept(HideableResponse<List<PickerBean>> response) throws Exception {
                                   if (view != null) {
                                       if (response.getCode() == ResultCodes.CODE_OK) {
                                           // This follows the same hidden-flag rule as loadBuildingCells:
                                           // a hidden response leaves the spinner showing.
                                           if (!response.isHide()) {
                                               hideLoading();
                                           }
                                           view.onUnitsLoaded(response.isHide(), response.getData());
                                       } else {
                                           ToastUtil.showToast(response.getMsg());
                                           hideLoading();
                                       }
                                   } else {
                                       hideLoading();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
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
     * Loads the rooms of one unit. The response is a plain ApiResponse with no hide flag, and its
     * data goes to onUnitRoomsLoaded.
     */
    public void loadBuildingRooms(String propertyCompanyId, String buildingId, String buildingCellId, String buildingUnitId) {
        if (formDisposable != null && !formDisposable.isDisposed()) {
            return;
        }
        showLoading();

        formDisposable = propertyApi.getBuildingRooms(propertyCompanyId, buildingId, buildingCellId, buildingUnitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<UnitRoom>>>() {
                               @Override
                               public void accept(ApiResponse<List<UnitRoom>> response) throws Exception {
                                   // Unlike the cell and unit steps, this hides the indicator at
                                   // once for every response, whatever its code.
                                   hideLoading();
                                   if (view != null) {
                                       if (response.getCode() == ResultCodes.CODE_OK) {
                                           view.onUnitRoomsLoaded(response.getData());
                                       } else {
                                           // A non-200 code leaves the room list in the view as it
                                           // was and only shows the server message.
                                           ToastUtil.showToast(response.getMsg());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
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
     * Sends the full chosen path plus roomNum. A 200 reply carries no data that is read, and it
     * only triggers onRoomJoined.
     */
    public void joinRoom(String propertyCompanyId, String buildingId, String buildingCellId, String buildingUnitId, String roomNum) {
        if (detailDisposable != null && !detailDisposable.isDisposed()) {
            return;
        }
        showLoading();

        // The response is the raw ApiResponse type, and only its code and message are read.
        detailDisposable = propertyApi.joinRoom(propertyCompanyId, buildingId, buildingCellId, buildingUnitId, roomNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse>() {
                               @Override
                               public void accept(ApiResponse response) throws Exception {
                                   hideLoading();
                                   if (view != null) {
                                       if (response.getCode() == ResultCodes.CODE_OK) {
                                           view.onRoomJoined();
                                       } else {
                                           // After a refusal the guard is already disposed, so the
                                           // view can call joinRoom again with corrected values.
                                           ToastUtil.showToast(response.getMsg());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The indicator is cleared before the view check, as in the other
                                // error handlers.
                                hideLoading();
                                if (view != null) {
                                    ToastUtil.showRequestFailedToast();
                                }
                            }
                        });
    }

    /**
     * Shared by all four requests, so overlapping steps drive a single indicator.
     */
    private void showLoading() {
        if (view != null) {
            view.showLoading();
        }
    }

    /**
     * Like showLoading, this does nothing once view is null.
     */
    private void hideLoading() {
        if (view != null) {
            view.hideLoading();
        }
    }

    /**
     * All four requests are disposed after super.detachView(), so no callback that is still
     * pending can reach a detached view.
     */
    @Override
    public void detachView() {
        super.detachView();
        // Each null check covers a step that was never started.
        if (listDisposable != null) {
            listDisposable.dispose();
        }
        if (recordDisposable != null) {
            recordDisposable.dispose();
        }
        if (formDisposable != null) {
            formDisposable.dispose();
        }
        if (detailDisposable != null) {
            detailDisposable.dispose();
        }
    }
}
