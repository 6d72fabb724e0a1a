/*
 * Looks up each view the payment record row holder needs in the row's view and stores it in the
 * holder's fields, then clears those fields on unbind. The constructor does every lookup at once,
 * so a missing or mistyped view fails there. After that, unbind may run only once.
 */
package com.valtaria.ihome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.widget.SListView;

public class PaymentRecordAdapter$MHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. Unbind sets this to null, which marks the bindings as cleared.
   */
  private PaymentRecordAdapter.MHolder target;

  @UiThread
  public PaymentRecordAdapter$MHolder_ViewBinding(PaymentRecordAdapter.MHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // source or the view is not of the given class.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvPaymentTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_title, "field 'tvPaymentTitle'", TextView.class);
    target.tvPaymentDate = Utils.findRequiredViewAsType(source, R.id.tv_payment_date, "field 'tvPaymentDate'", TextView.class);
    target.tvPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_payment_amount, "field 'tvPaymentAmount'", TextView.class);
    target.lvPaymentItem = Utils.findRequiredViewAsType(source, R.id.lv_payment_item, "field 'lvPaymentItem'", SListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentRecordAdapter.MHolder target = this.target;
    // A second unbind call finds null here and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYear = null;
    target.tvPaymentTitle = null;
    target.tvPaymentDate = null;
    target.tvPaymentAmount = null;
    target.lvPaymentItem = null;
  }
}
