package com.valtaria.ihome.callback2;

import com.valtaria.ihome.callback.LoadingView;

/**
 * Loading view that is told when the password has been changed.
 */
public interface ModifyPasswordView extends LoadingView {
    void onPasswordChanged();
}
