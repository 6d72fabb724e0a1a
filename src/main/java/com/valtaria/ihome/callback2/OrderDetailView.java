package com.valtaria.ihome.callback2;

import com.valtaria.ihome.callback.LoadingView;

/**
 * Loading view that can hide the order detail view.
 */
public interface OrderDetailView extends LoadingView {
    void hideOrderDetail();
}
