package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.EiqDisplayBean;
import com.valtaria.ihome.callback.LoadingView;

/**
 * Receives the survey to fill in and is told when the answers have been submitted.
 */
public interface SurveyView extends LoadingView {
    void onSurveySubmitted();

    void onSurveyLoaded(EiqDisplayBean survey);
}
