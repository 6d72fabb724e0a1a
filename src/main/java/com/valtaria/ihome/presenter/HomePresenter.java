/*
 * Drives the home screen's network work: it fetches the user's joined rooms, deletes a room, loads
 * weather and quality-of-life data for a city, and fetches a partner URL from third-party login
 * details. Each request runs on the io scheduler and delivers on the Android main thread. Each one
 * is kept in its own Disposable, which also acts as a guard so that a second call is ignored while
 * the first is still live. Room and partner results go back to the PropertyListView, while weather
 * and quality-of-life results are posted on the default EventBus for whoever subscribes.
 * detachView disposes every stored subscription.
 */
package com.valtaria.ihome.presenter;

import android.support.annotation.NonNull;

import com.valtaria.ihome.IHomeApplication;
import com.valtaria.ihome.auth.AuthResult;
import com.valtaria.ihome.bean.LimitTraffic;
import com.valtaria.ihome.bean.QualityLifeVo;
import com.valtaria.ihome.bean.RoomInfo;
import com.valtaria.ihome.bean.WeatherBean;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.PropertyListView;
import com.valtaria.ihome.database.RegionDatabase;
import com.valtaria.ihome.event.QualityLifeHolder;
import com.valtaria.ihome.event.WeatherLimit;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.PropertyApi;
import com.valtaria.ihome.net.api.ToolApi;
import com.valtaria.ihome.util.ToastUtil;
import com.valtaria.ihome.util.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HomePresenter extends BasePresenter<PropertyListView> {

    private PropertyApi propertyApi;
    private ToolApi commonApi;
    /**
     * One subscription per request kind: a non-null, undisposed value means that request is in
     * flight, and its method returns early. Requests subscribed with a pair of Consumers mark
     * themselves disposed once they succeed or fail, so the guard reopens after each one ends.
     */
    private Disposable listDisposable, deleteDisposable, partnerDisposable, homeDisposable;

    public HomePresenter(PropertyListView view) {
        super(view);
        propertyApi = ApiClient.getInstance().createService(PropertyApi.class);
        commonApi = ApiClient.getInstance().createService(ToolApi.class);
    }

    /**
     * A saved house in UserManager, which LoginPresenter stores when the user has a usual
     * property, lets the view show that property straight away, and the list is then refreshed
     * without a spinner. With no saved house, the list load shows the spinner.
     */
    public void loadInitialData() {
        RoomInfo houseInfo = UserManager.getHouseInfo();
        if (houseInfo == null) {
            loadProperties(true);
        } else {
            // 我的物业
            if (view != null) {
                view.showPropertyCenter(houseInfo.getRoomId(), houseInfo.getPropertyCompanyName());
            }
            // 恢复物业列表
            loadProperties(false);
        }
    }

    /**
     * Fetches the rooms the user has joined and hands the list to onRoomsLoaded on a CODE_OK
     * response. Any other code shows the server message as a toast, and a transport error shows
     * the generic request-failed toast. hideLoading runs in every outcome, also when showLoading
     * was false.
     */
    public void loadProperties(final boolean showLoading) {
        if (listDisposable != null && !listDisposable.isDisposed()) {
            return;
        }
        if (showLoading) {
            showLoading();
        }
        listDisposable = propertyApi.getJoinedRooms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<RoomInfo>>>() {
                               @Override
                               public void accept(ApiResponse<List<RoomInfo>> response) throws Exception {
                                   hideLoading();
                                   // View and toast work is skipped when no view is attached at
                                   // the time the response arrives.
                                   if (view != null) {
                                       if (response.getCode() == ResultCodes.CODE_OK) {
                                           view.onRoomsLoaded(response.getData());
                                       } else {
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
     * Deletes the given room under the given property company, with the same in-flight guard,
     * spinner and toast handling as loadProperties, and calls onRoomDeleted on CODE_OK.
     */
    public void deleteRoom(String propertyCompanyId, String roomId) {
        if (deleteDisposable != null && !deleteDisposable.isDisposed()) {
            return;
        }
        showLoading();

        // On success the view shows its empty state.
        deleteDisposable = propertyApi.deleteRoom(propertyCompanyId, roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse>() {
                               @Override
                               public void accept(ApiResponse response) throws Exception {
                                   hideLoading();
                                   if (view != null) {
                                       if (response.getCode() == ResultCodes.CODE_OK) {
                                           view.onRoomDeleted();
                                       } else {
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
     * 加载天气与优质生活圈
     */
    public void loadHomeData(@NonNull String cityName) {
        if (homeDisposable != null && !homeDisposable.isDisposed()) {
            return;
        }
        // The city name is mapped to a numeric region code through the local region database, and
        // that code is the only parameter of the weather request.
        int cityCode = RegionDatabase.getInstance(IHomeApplication.getInstance()).getRegionCode(cityName);
        Observable<ApiResponse<WeatherBean>> weather = commonApi.getMojiWeather(cityCode).delay(1, TimeUnit.MILLISECONDS);
        Observable<ApiResponse<QualityLifeVo>> qualityLife = commonApi.getQualityLife().delay(1, TimeUnit.MILLISECONDS);
        // merge subscribes to both requests together and forwards each response as it arrives, in
        // whatever order they finish, so handleResponse tells them apart by the runtime type of
        // the payload rather than by order. An error from either stream ends the merged stream and
        // is only printed, so no event is posted for the part that had not yet arrived.
        Observable.merge(weather, qualityLife).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ApiResponse<?>>() {

            // These fields belong to this one observer, so they are shared across the responses of
            // a single loadHomeData call and start empty on each new call.
            private WeatherBean weatherBean;
            private String number;             //获取该城市优质生活圈的小区number

            @Override
            public void onSubscribe(Disposable d) {
                // Captured here because subscribe(Observer) returns nothing; this is what lets the
                // in-flight guard and detachView see and cancel the merged requests.
                homeDisposable = d;
            }

            @Override
            public void onNext(ApiResponse<?> response) {
                handleResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }

            // A WeatherBean is posted as a sticky WeatherLimit together with the current number,
            // so a subscriber that registers later still gets the latest one. A List stores its
            // first element's number, or null if that element is null, and leaves number unchanged
            // when the list is empty. A QualityLifeVo is posted as a normal, non-sticky
            // QualityLifeHolder. A WeatherLimit carries a number only if a List response came
            // before it; otherwise it carries null.
            public void handleResponse(ApiResponse<?> response) {
                if (response != null) {
                    Object data = response.getData();
                    if (data instanceof WeatherBean) {
                        weatherBean = (WeatherBean) data;
                        WeatherLimit weatherLimit = new WeatherLimit(weatherBean, number);
                        EventBus.getDefault().postSticky(weatherLimit);
                    } else if (data instanceof List) {
                        List<LimitTraffic> list = (List<LimitTraffic>) data;
                        if (!list.isEmpty())
                            number = list.get(0) != null ? list.get(0).getNumber() : null;
                    } else if (data instanceof QualityLifeVo) {

                        QualityLifeHolder qualityLifeHolder = new QualityLifeHolder((QualityLifeVo) data);
                        EventBus.getDefault().post(qualityLifeHolder);
                    }
                }
            }
        });
    }


    /**
     * Sends the third-party login profile fields (unionid, nickname, avatar URL, province, city,
     * sex, language) to get a URL, which goes to onPartnerUrlLoaded on CODE_OK. Other codes and
     * errors produce toasts as in loadProperties. hideLoading runs in every outcome.
     */
    public void loadPartnerUrl(@NonNull AuthResult authResult) {
        if (partnerDisposable != null && !partnerDisposable.isDisposed()) {
            return;
        }
        partnerDisposable = commonApi.getPartnerUrl(authResult.getUnionid(), authResult.getNickname(), authResult.getHeadimgurl(), authResult.getProvince(),
                authResult.getCity(), authResult.getSex(), authResult.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<String>>() {
                               @Override
                               public void accept(ApiResponse<String> response) throws Exception {
                                   hideLoading();
                                   if (view != null) {
                                       if (response.getCode() == ResultCodes.CODE_OK) {
                                           view.onPartnerUrlLoaded(response.getData());
                                       } else {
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
     * Both helpers forward to the view only while one is attached, so the request callbacks can
     * call them without checking first.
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

    /**
     * Disposing after the base detach cancels all four requests, so no result callback or EventBus
     * post from them runs once the screen is gone.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (listDisposable != null) {
            listDisposable.dispose();
        }
        if (deleteDisposable != null) {
            deleteDisposable.dispose();
        }
        if (partnerDisposable != null) {
            partnerDisposable.dispose();
        }
        if (homeDisposable != null) {
            homeDisposable.dispose();
        }
    }
}
