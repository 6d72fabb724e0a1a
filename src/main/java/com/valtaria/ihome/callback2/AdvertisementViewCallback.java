package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.Banner;
import com.valtaria.ihome.callback.LoadingView;

/**
 * Delivers one loaded banner to a view that also shows loading state.
 */
public interface AdvertisementViewCallback extends LoadingView {
    void onBannerLoaded(Banner banner);
}
