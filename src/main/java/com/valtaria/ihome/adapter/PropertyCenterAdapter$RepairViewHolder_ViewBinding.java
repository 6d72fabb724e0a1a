/*
 * Binds a RepairViewHolder to its eight views found by id within the row, including a
 * FlexibleRatingBar from the app's widget package and the LinearLayout wrapping the employee
 * details, and nulls them all again on unbind. Construction is marked for the UI thread, and
 * subclasses overriding unbind must call it.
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
import com.valtaria.ihome.widget.FlexibleRatingBar;

public class PropertyCenterAdapter$RepairViewHolder_ViewBinding implements Unbinder {
  private PropertyCenterAdapter.RepairViewHolder holder;

  @UiThread
  public PropertyCenterAdapter$RepairViewHolder_ViewBinding(PropertyCenterAdapter.RepairViewHolder holder,
      View source) {
    this.holder = holder;

    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    holder.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    holder.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    holder.tvEmployeeName = Utils.findRequiredViewAsType(source, R.id.tv_employee_name, "field 'tvEmployeeName'", TextView.class);
    holder.tvEmployeeDepartment = Utils.findRequiredViewAsType(source, R.id.tv_employee_department, "field 'tvEmployeeDepartment'", TextView.class);
    // The cast target is FlexibleRatingBar, so the rating_employee_star view must be that class or
    // a subclass; otherwise the lookup throws IllegalStateException.
    holder.ratingEmployeeStar = Utils.findRequiredViewAsType(source, R.id.rating_employee_star, "field 'ratingEmployeeStar'", FlexibleRatingBar.class);
    holder.lyEmployeeInfo = Utils.findRequiredViewAsType(source, R.id.ly_employee_info, "field 'lyEmployeeInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyCenterAdapter.RepairViewHolder holder = this.holder;
    if (holder == null) {
      // Reached on a second unbind, since the first one sets the holder reference to null before
      // clearing fields.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvTitle = null;
    holder.tvDate = null;
    holder.tvStatus = null;
    holder.tvContent = null;
    holder.tvEmployeeName = null;
    holder.tvEmployeeDepartment = null;
    holder.ratingEmployeeStar = null;
    holder.lyEmployeeInfo = null;
  }
}
