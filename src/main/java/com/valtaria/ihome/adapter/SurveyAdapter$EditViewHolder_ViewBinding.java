/*
 * Fills the title TextView, answer EditText and divider fields of a SurveyAdapter.EditViewHolder
 * from the views with matching resource ids under the given root, and nulls them again on unbind.
 * A missing or wrongly typed view makes the lookup throw, with the quoted field name in the
 * message.
 */
package com.valtaria.ihome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class SurveyAdapter$EditViewHolder_ViewBinding implements Unbinder {
  private SurveyAdapter.EditViewHolder target;

  @UiThread
  public SurveyAdapter$EditViewHolder_ViewBinding(SurveyAdapter.EditViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edtSuggest = Utils.findRequiredViewAsType(source, R.id.edt_suggest, "field 'edtSuggest'", EditText.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyAdapter.EditViewHolder target = this.target;
    // Only one unbind is allowed; the target reference is dropped at once, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edtSuggest = null;
    target.vDivider = null;
  }
}
