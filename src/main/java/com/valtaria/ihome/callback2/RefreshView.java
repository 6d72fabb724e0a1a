package com.valtaria.ihome.callback2;

import com.valtaria.ihome.callback.LoadingView;

/**
 * Loading view that can also stop a pull-to-refresh indicator.
 */
public interface RefreshView extends LoadingView {
    void hideRefresh();
}
