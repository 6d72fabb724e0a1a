/*
 * Looks up the title TextView, the choice RadioGroup and the divider of a
 * SurveyAdapter.ChoiceViewHolder by resource id and stores them in its fields, then clears those
 * fields again on unbind. Each lookup throws an exception naming the field when the view is
 * missing or of the wrong type.
 */
package com.valtaria.ihome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class SurveyAdapter$ChoiceViewHolder_ViewBinding implements Unbinder {
  private SurveyAdapter.ChoiceViewHolder target;

  @UiThread
  public SurveyAdapter$ChoiceViewHolder_ViewBinding(SurveyAdapter.ChoiceViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rgpChoice = Utils.findRequiredViewAsType(source, R.id.rgp_choice, "field 'rgpChoice'", RadioGroup.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyAdapter.ChoiceViewHolder target = this.target;
    // A second unbind throws, since the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rgpChoice = null;
    target.vDivider = null;
  }
}
