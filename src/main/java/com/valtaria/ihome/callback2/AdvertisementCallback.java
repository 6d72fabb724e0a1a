package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.Bulletin;
import com.valtaria.ihome.callback.LoadingView;

/**
 * Delivers one loaded advertisement to a view that also shows loading state.
 */
public interface AdvertisementCallback extends LoadingView {
    void onAdvertisementLoaded(Bulletin advertisement);
}
