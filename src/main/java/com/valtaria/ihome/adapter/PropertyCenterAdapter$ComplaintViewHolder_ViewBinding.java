/*
 * Wires a ComplaintViewHolder to its title, date, content and reply views, each found by id in the
 * row, and clears those fields again on unbind. The reply container is fetched as a LinearLayout,
 * which the adapter shows or hides per item.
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

public class PropertyCenterAdapter$ComplaintViewHolder_ViewBinding implements Unbinder {
  private PropertyCenterAdapter.ComplaintViewHolder holder;

  @UiThread
  public PropertyCenterAdapter$ComplaintViewHolder_ViewBinding(PropertyCenterAdapter.ComplaintViewHolder holder,
      View source) {
    this.holder = holder;

    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    holder.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    holder.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    // Fails with IllegalStateException when ly_reply is missing or is not a LinearLayout, so the
    // row layout and the holder's fields must agree.
    holder.lyReply = Utils.findRequiredViewAsType(source, R.id.ly_reply, "field 'lyReply'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyCenterAdapter.ComplaintViewHolder holder = this.holder;
    // A second unbind finds the holder reference already null and throws rather than clearing the
    // fields twice.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvTitle = null;
    holder.tvDate = null;
    holder.tvContent = null;
    holder.tvReply = null;
    holder.lyReply = null;
  }
}
