package com.valtaria.ihome.callback2;

import com.valtaria.ihome.callback.LoadingView;

/**
 * Can send the user to the login page or show a plain message.
 */
public interface MemberView extends LoadingView {
    void showLoginPage();

    void onMessage(String message);
}
