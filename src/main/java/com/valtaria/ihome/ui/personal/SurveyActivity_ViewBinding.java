/*
 * Fills and clears five of the survey activity's view fields. The header title and the submit
 * button are found in initData and are not handled here. Lookups start from the window's decor
 * view unless another root is passed, and a missing id or wrong view type throws an error naming
 * the field.
 */
package com.valtaria.ihome.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class SurveyActivity_ViewBinding implements Unbinder {
  private SurveyActivity target;

  @UiThread
  public SurveyActivity_ViewBinding(SurveyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurveyActivity_ViewBinding(SurveyActivity target, View source) {
    this.target = target;

    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.rvSurvey = Utils.findRequiredViewAsType(source, R.id.rv_survey, "field 'rvSurvey'", RecyclerView.class);
    target.tvTipSuccess = Utils.findRequiredViewAsType(source, R.id.tv_tip_success, "field 'tvTipSuccess'", TextView.class);
    target.btnSuccessBack = Utils.findRequiredViewAsType(source, R.id.btn_success_back, "field 'btnSuccessBack'", TextView.class);
    target.lySubmitSuccess = Utils.findRequiredViewAsType(source, R.id.ly_submit_success, "field 'lySubmitSuccess'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyActivity target = this.target;
    // Clearing works only once, and a second call throws. Afterwards these five fields are null,
    // while surveyTitle and submitButton keep their values.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageTitle = null;
    target.rvSurvey = null;
    target.tvTipSuccess = null;
    target.btnSuccessBack = null;
    target.lySubmitSuccess = null;
  }
}
