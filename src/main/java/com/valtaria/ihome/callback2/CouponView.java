package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.Building;
import com.valtaria.ihome.bean.LTCityBean;
import com.valtaria.ihome.callback.LoadingView;

import java.util.List;

/**
 * Receives a single visitor detail and a city list as separate callbacks.
 */
public interface CouponView extends LoadingView {
    void onVisitorDetailLoaded(Building visitor);

    void onCitiesLoaded(List<LTCityBean> cities);
}
