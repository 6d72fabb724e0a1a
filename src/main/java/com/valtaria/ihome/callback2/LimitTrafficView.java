package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.LimitTraffic;
import com.valtaria.ihome.bean.LTCityBean;
import com.valtaria.ihome.callback.LoadingView;

import java.util.List;

/**
 * Receives one day's traffic limit and the limit city list as separate callbacks.
 */
public interface LimitTrafficView extends LoadingView {
    void onLimitTrafficLoaded(LimitTraffic limitTraffic);

    void onCitiesLoaded(List<LTCityBean> cities);
}
