/*
 * Looks up the pending payment row's check box, two checked text views, fee item list, repair bill
 * link and divider in the row's view and stores them on the holder. Unbind later clears them all
 * so the holder no longer refers to the views.
 */
package com.valtaria.ihome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.widget.SListView;

public class PendPaymentAdapter$MHolder_ViewBinding implements Unbinder {
  /**
   * Unbind sets this to null, and a null value means the bindings are already gone.
   */
  private PendPaymentAdapter.MHolder target;

  @UiThread
  public PendPaymentAdapter$MHolder_ViewBinding(PendPaymentAdapter.MHolder target, View source) {
    this.target = target;

    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
    target.ctvTitle = Utils.findRequiredViewAsType(source, R.id.ctv_title, "field 'ctvTitle'", CheckedTextView.class);
    target.ctvAmount = Utils.findRequiredViewAsType(source, R.id.ctv_amount, "field 'ctvAmount'", CheckedTextView.class);
    target.lvPaymentItem = Utils.findRequiredViewAsType(source, R.id.lv_payment_item, "field 'lvPaymentItem'", SListView.class);
    target.tvSeeRepairBill = Utils.findRequiredViewAsType(source, R.id.tv_see_repair_bill, "field 'tvSeeRepairBill'", TextView.class);
    // The divider is kept as a plain View, so it is looked up without a class check.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PendPaymentAdapter.MHolder target = this.target;
    // Calling unbind twice throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSelect = null;
    target.ctvTitle = null;
    target.ctvAmount = null;
    target.lvPaymentItem = null;
    target.tvSeeRepairBill = null;
    target.vDivider = null;
  }
}
