/*
 * Looks up the payment row's eleven views by id in the inflated item and stores them in a
 * PaymentViewHolder, and unbind drops every one of those references again. The binding keeps its
 * own pointer to the holder, which unbind clears first so that a repeated call is detected and
 * rejected.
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

public class PropertyCenterAdapter$PaymentViewHolder_ViewBinding implements Unbinder {
  private PropertyCenterAdapter.PaymentViewHolder holder;

  @UiThread
  public PropertyCenterAdapter$PaymentViewHolder_ViewBinding(PropertyCenterAdapter.PaymentViewHolder holder,
      View source) {
    this.holder = holder;

    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    holder.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    // The three fee slots are fixed title/value pairs; the adapter fills at most these three, and
    // each id must exist in the layout even when a slot stays blank.
    holder.tvPayItem1Title = Utils.findRequiredViewAsType(source, R.id.tv_pay_item1_title, "field 'tvPayItem1Title'", TextView.class);
    holder.tvPayItem1Value = Utils.findRequiredViewAsType(source, R.id.tv_pay_item1_value, "field 'tvPayItem1Value'", TextView.class);
    holder.tvPayItem2Title = Utils.findRequiredViewAsType(source, R.id.tv_pay_item2_title, "field 'tvPayItem2Title'", TextView.class);
    holder.tvPayItem2Value = Utils.findRequiredViewAsType(source, R.id.tv_pay_item2_value, "field 'tvPayItem2Value'", TextView.class);
    holder.tvPayItem3Title = Utils.findRequiredViewAsType(source, R.id.tv_pay_item3_title, "field 'tvPayItem3Title'", TextView.class);
    holder.tvPayItem3Value = Utils.findRequiredViewAsType(source, R.id.tv_pay_item3_value, "field 'tvPayItem3Value'", TextView.class);
    // Container for the fee slots, typed LinearLayout; a missing id or a different widget type
    // throws IllegalStateException here, during construction, before any item is bound.
    holder.lyPayItem = Utils.findRequiredViewAsType(source, R.id.ly_pay_item, "field 'lyPayItem'", LinearLayout.class);
    holder.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyCenterAdapter.PaymentViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before the fields, so after this point a further unbind call throws instead of
    // running again.
    this.holder = null;

    holder.tvTitle = null;
    holder.tvDate = null;
    holder.tvTotalFee = null;
    holder.tvPayItem1Title = null;
    holder.tvPayItem1Value = null;
    holder.tvPayItem2Title = null;
    holder.tvPayItem2Value = null;
    holder.tvPayItem3Title = null;
    holder.tvPayItem3Value = null;
    holder.lyPayItem = null;
    holder.tvPay = null;
  }
}
