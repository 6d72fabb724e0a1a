/*
 * Connects ComplaintDetailActivity's seven annotated view fields to views found by id under a root
 * view, and clears them again in unbind. The one-argument constructor uses the window's decor
 * view, so the content view must already be set. Each required lookup throws with the quoted
 * description if the id is missing or has the wrong type.
 */
package com.valtaria.ihome.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class ComplaintDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException instead of clearing
   * twice.
   */
  private ComplaintDetailActivity target;

  @UiThread
  public ComplaintDetailActivity_ViewBinding(ComplaintDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintDetailActivity_ViewBinding(ComplaintDetailActivity target, View source) {
    this.target = target;

    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.tvComplaintType = Utils.findRequiredViewAsType(source, R.id.tv_complaint_type, "field 'tvComplaintType'", TextView.class);
    target.tvComplaintDate = Utils.findRequiredViewAsType(source, R.id.tv_complaint_date, "field 'tvComplaintDate'", TextView.class);
    target.lyComplaintContent = Utils.findRequiredViewAsType(source, R.id.ly_complaint_content, "field 'lyComplaintContent'", LinearLayout.class);
    target.tvPropertyReply = Utils.findRequiredViewAsType(source, R.id.tv_property_reply, "field 'tvPropertyReply'", TextView.class);
    target.lyReply = Utils.findRequiredViewAsType(source, R.id.ly_reply, "field 'lyReply'", LinearLayout.class);
    target.lyPageContent = Utils.findRequiredViewAsType(source, R.id.ly_page_content, "field 'lyPageContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared here, since this binding sets no listeners that would need removing.
    target.tvPageTitle = null;
    target.tvComplaintType = null;
    target.tvComplaintDate = null;
    target.lyComplaintContent = null;
    target.tvPropertyReply = null;
    target.lyReply = null;
    target.lyPageContent = null;
  }
}
