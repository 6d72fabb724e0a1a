/*
 * Binds the six TextViews of a VisitorListAdapter.MHolder (year, name, date, phone, plate number
 * and people count) by looking up each resource id under the row's root view, and nulls all six
 * again on unbind. Every lookup requires the view to exist and be a TextView, and otherwise throws
 * with the field's name in the message. unbind may run only once and throws if called again after
 * the target was cleared.
 */
package com.valtaria.ihome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class VisitorListAdapter$MHolder_ViewBinding implements Unbinder {
  private VisitorListAdapter.MHolder target;

  @UiThread
  public VisitorListAdapter$MHolder_ViewBinding(VisitorListAdapter.MHolder target, View source) {
    this.target = target;

    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'tvPlateNumber'", TextView.class);
    target.tvPeopleCount = Utils.findRequiredViewAsType(source, R.id.tv_people_count, "field 'tvPeopleCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorListAdapter.MHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYear = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvPhone = null;
    target.tvPlateNumber = null;
    target.tvPeopleCount = null;
  }
}
