package com.valtaria.ihome.callback2;

import com.valtaria.ihome.callback.LoadingView;

/**
 * Loading view with a second hide method for a separate loading indicator.
 */
public interface LoadingStateView extends LoadingView {
    void hideLoading2();
}
