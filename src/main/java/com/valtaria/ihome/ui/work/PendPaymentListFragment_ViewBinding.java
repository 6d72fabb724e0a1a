/*
 * Binds the fragment's layout views to its annotated fields and later clears them. The constructor
 * looks up each id in the source view and assigns the typed view to the fragment field. unbind
 * nulls those fields and may run only once.
 */
package com.valtaria.ihome.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.widget.refresh.PtrRefreshLayout;

public class PendPaymentListFragment_ViewBinding implements Unbinder {
  private PendPaymentListFragment target;

  @UiThread
  public PendPaymentListFragment_ViewBinding(PendPaymentListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvEmptyWord = Utils.findRequiredViewAsType(source, R.id.tv_empty_word, "field 'tvEmptyWord'", TextView.class);
    target.tvSuggestAction = Utils.findRequiredViewAsType(source, R.id.tv_suggest_action, "field 'tvSuggestAction'", TextView.class);
    target.lyEmptyData = Utils.findRequiredViewAsType(source, R.id.ly_empty_data, "field 'lyEmptyData'", LinearLayout.class);
    target.lyRefresh = Utils.findRequiredViewAsType(source, R.id.ly_refresh, "field 'lyRefresh'", PtrRefreshLayout.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.lyPayBar = Utils.findRequiredViewAsType(source, R.id.ly_pay_bar, "field 'lyPayBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendPaymentListFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old views be collected; fragment code that touches them
    // afterwards sees null.
    target.rvList = null;
    target.tvEmptyWord = null;
    target.tvSuggestAction = null;
    target.lyEmptyData = null;
    target.lyRefresh = null;
    target.tvTotalFee = null;
    target.tvPay = null;
    target.lyPayBar = null;
  }
}
