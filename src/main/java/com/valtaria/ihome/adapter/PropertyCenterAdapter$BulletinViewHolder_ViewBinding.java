/*
 * Connects a BulletinViewHolder to its title, date and content text views by looking each one up
 * by id under the given root view and storing it in the holder's fields, then drops those
 * references when unbind is called.
 */
package com.valtaria.ihome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class PropertyCenterAdapter$BulletinViewHolder_ViewBinding implements Unbinder {
  private PropertyCenterAdapter.BulletinViewHolder holder;

  @UiThread
  public PropertyCenterAdapter$BulletinViewHolder_ViewBinding(PropertyCenterAdapter.BulletinViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws IllegalStateException, naming the field, if the id is absent from the row
    // or the view found is not a TextView.
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    holder.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyCenterAdapter.BulletinViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that any later unbind call hits the guard above and throws.
    this.holder = null;

    holder.tvTitle = null;
    holder.tvDate = null;
    holder.tvContent = null;
  }
}
