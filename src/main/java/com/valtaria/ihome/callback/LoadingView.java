package com.valtaria.ihome.callback;

/**
 * Contract for a view that can show and hide a busy indicator while a request runs.
 */
public interface LoadingView {

    /**
     * show loading
     */
    void showLoading();

    /**
     * hide loading
     */
    void hideLoading();
}
