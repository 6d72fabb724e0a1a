package com.valtaria.ihome.callback2;

import com.valtaria.ihome.callback.LoadingView;

/**
 * Reset password callbacks: password reset, error message and reset SMS sent.
 */
public interface ResetPasswordView extends LoadingView {
    void onPasswordReset();

    void onResetPasswordError(String message);

    void onResetSmsSent();
}
