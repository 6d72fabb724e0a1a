/*
 * Finds the personal property row's five text views and its divider in the row's view and stores
 * them on the holder. Unbind later clears them so the holder no longer refers to the views.
 */
package com.valtaria.ihome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class PersonalPropertyAdapter$MHolder_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which is how a repeated unbind is detected and rejected.
   */
  private PersonalPropertyAdapter.MHolder target;

  @UiThread
  public PersonalPropertyAdapter$MHolder_ViewBinding(PersonalPropertyAdapter.MHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw IllegalStateException with the
    // quoted field name, so the row layout must contain all six ids.
    target.tvPropertyName = Utils.findRequiredViewAsType(source, R.id.tv_property_name, "field 'tvPropertyName'", TextView.class);
    target.tvPropertyAddress = Utils.findRequiredViewAsType(source, R.id.tv_property_address, "field 'tvPropertyAddress'", TextView.class);
    target.tvPropertyManager = Utils.findRequiredViewAsType(source, R.id.tv_property_manager, "field 'tvPropertyManager'", TextView.class);
    target.tvPropertyTelephone = Utils.findRequiredViewAsType(source, R.id.tv_property_telephone, "field 'tvPropertyTelephone'", TextView.class);
    target.tvPropertyMobile = Utils.findRequiredViewAsType(source, R.id.tv_property_mobile, "field 'tvPropertyMobile'", TextView.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalPropertyAdapter.MHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPropertyName = null;
    target.tvPropertyAddress = null;
    target.tvPropertyManager = null;
    target.tvPropertyTelephone = null;
    target.tvPropertyMobile = null;
    target.vDivider = null;
  }
}
