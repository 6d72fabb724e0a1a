package com.valtaria.ihome.callback2;

import com.valtaria.ihome.callback.LoadingView;

/**
 * Login callbacks: the user has logged in, or a plain message says why not.
 */
public interface LoginView extends LoadingView {
    void onLoggedIn();

    void onMessage(String message);
}
