/*
 * Looks up the five row views of a property list holder in the inflated row and stores them in the
 * holder's fields, then sets those fields back to null on unbind. The constructor runs once per
 * holder, from ButterKnife.bind. Unbind may be called only once: a second call finds the target
 * already cleared and throws.
 */
package com.valtaria.ihome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class PropertyListAdapter$MHolder_ViewBinding implements Unbinder {
  private PropertyListAdapter.MHolder target;

  @UiThread
  public PropertyListAdapter$MHolder_ViewBinding(PropertyListAdapter.MHolder target, View source) {
    this.target = target;

    // Each lookup fails if the layout lacks the id or the view is not of the given class, so the
    // layout and the field types must match.
    target.lyItem = Utils.findRequiredViewAsType(source, R.id.ly_item, "field 'lyItem'", LinearLayout.class);
    target.tvPlotsName = Utils.findRequiredViewAsType(source, R.id.tv_plots_name, "field 'tvPlotsName'", TextView.class);
    target.tvPlotsRoom = Utils.findRequiredViewAsType(source, R.id.tv_plots_room, "field 'tvPlotsRoom'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvSetDefault = Utils.findRequiredViewAsType(source, R.id.tv_set_default, "field 'tvSetDefault'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyListAdapter.MHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the target is cleared first, a repeated unbind reaches the check above and throws.
    this.target = null;

    target.lyItem = null;
    target.tvPlotsName = null;
    target.tvPlotsRoom = null;
    target.tvPoint = null;
    target.tvSetDefault = null;
  }
}
