package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.DetailInfo;
import com.valtaria.ihome.callback.LoadingView;

/**
 * Delivers one loaded device record to a view that also shows loading state.
 */
public interface DeviceView extends LoadingView {
    void onDeviceLoaded(DetailInfo device);
}
