package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.WeatherBean;
import com.valtaria.ihome.callback.LoadingView;

/**
 * Delivers the loaded weather to a view that also shows loading state.
 */
public interface WeatherView extends LoadingView {
    void onWeatherLoaded(WeatherBean weather);
}
