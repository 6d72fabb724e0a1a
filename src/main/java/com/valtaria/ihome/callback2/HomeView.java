package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.HomeData;
import com.valtaria.ihome.callback.LoadingView;

/**
 * Delivers the loaded home data to a view that also shows loading state.
 */
public interface HomeView extends LoadingView {
    void onHomeDataLoaded(HomeData homeData);
}
