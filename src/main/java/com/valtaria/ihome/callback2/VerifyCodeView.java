package com.valtaria.ihome.callback2;

import com.valtaria.ihome.callback.LoadingView;

/**
 * Verification code callbacks: error message and code sent.
 */
public interface VerifyCodeView extends LoadingView {
    void onVerifyCodeError(String message);

    void onVerifyCodeSent();
}
