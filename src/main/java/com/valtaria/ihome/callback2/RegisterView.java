package com.valtaria.ihome.callback2;

import com.valtaria.ihome.callback.LoadingView;

/**
 * Register screen callbacks: code sent, error message and registered.
 */
public interface RegisterView extends LoadingView {
    void onRegisterCodeSent();

    void onRegisterError(String message);

    void onRegistered();
}
