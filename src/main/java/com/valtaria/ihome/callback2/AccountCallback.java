package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.WeatherBean;
import com.valtaria.ihome.callback.LoadingView;

/**
 * Delivers the loaded account to a view that also shows loading state.
 */
public interface AccountCallback extends LoadingView {
    void onAccountLoaded(WeatherBean account);
}
