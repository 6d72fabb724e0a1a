package com.valtaria.ihome.callback2;

import com.valtaria.ihome.callback.LoadingView;

/**
 * Loading view that is told when an evaluation has been sent.
 */
public interface EvaluateView extends LoadingView {
    void onEvaluationSent();
}
