/*
 * Looks up the ten views of a repair list holder and stores them in its fields: year, type, image
 * count, date, content, divider, employee name and department, rating bar and state. Unbind nulls
 * every field again. The constructor runs when the holder calls ButterKnife.bind, and a second
 * unbind throws because the first one already cleared the target.
 */
package com.valtaria.ihome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class RepairListAdapter$MHolder_ViewBinding implements Unbinder {
  private RepairListAdapter.MHolder target;

  @UiThread
  public RepairListAdapter$MHolder_ViewBinding(RepairListAdapter.MHolder target, View source) {
    this.target = target;

    // Each typed lookup fails when the id is missing from the row layout or the view has a
    // different class.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The divider uses the untyped lookup because its field is a plain View, so any view class is
    // accepted.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvEmployeeName = Utils.findRequiredViewAsType(source, R.id.tv_employee_name, "field 'tvEmployeeName'", TextView.class);
    target.tvEmployeeDepartment = Utils.findRequiredViewAsType(source, R.id.tv_employee_department, "field 'tvEmployeeDepartment'", TextView.class);
    target.ratingEmployeeStar = Utils.findRequiredViewAsType(source, R.id.rating_employee_star, "field 'ratingEmployeeStar'", RatingBar.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairListAdapter.MHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what lets the check above catch a second unbind.
    this.target = null;

    target.tvYear = null;
    target.tvType = null;
    target.tvImgCount = null;
    target.tvDate = null;
    target.tvContent = null;
    target.vDivider = null;
    target.tvEmployeeName = null;
    target.tvEmployeeDepartment = null;
    target.ratingEmployeeStar = null;
    target.tvState = null;
  }
}
