/*
 * Sets each of the activity's @BindView fields to its view by id, and clears them all again on
 * unbind. The one-argument constructor searches from the activity window's decor view, while the
 * two-argument one accepts any root view. The target is kept only so that unbind can null the same
 * fields later.
 */
package com.valtaria.ihome.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class VisitorBookingActivity_ViewBinding implements Unbinder {
  private VisitorBookingActivity target;

  @UiThread
  public VisitorBookingActivity_ViewBinding(VisitorBookingActivity target) {
    // The decor view is the window's root, so views added by setContentView are found from it;
    // binding must therefore happen after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorBookingActivity_ViewBinding(VisitorBookingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field from the description string, when the id is
    // absent from the layout or the view is not of the given class, so a layout mismatch surfaces
    // at bind time rather than as a later null.
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserRoom = Utils.findRequiredViewAsType(source, R.id.tv_user_room, "field 'tvUserRoom'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.edtVisitorName = Utils.findRequiredViewAsType(source, R.id.edt_visitor_name, "field 'edtVisitorName'", EditText.class);
    target.edtVisitorPhone = Utils.findRequiredViewAsType(source, R.id.edt_visitor_phone, "field 'edtVisitorPhone'", EditText.class);
    target.tvVisitDate = Utils.findRequiredViewAsType(source, R.id.tv_visit_date, "field 'tvVisitDate'", TextView.class);
    target.tvVisitorNum = Utils.findRequiredViewAsType(source, R.id.tv_visitor_num, "field 'tvVisitorNum'", TextView.class);
    target.tvPlateAbbr = Utils.findRequiredViewAsType(source, R.id.tv_plate_abbr, "field 'tvPlateAbbr'", TextView.class);
    target.edtPlateSuffix = Utils.findRequiredViewAsType(source, R.id.edt_plate_suffix, "field 'edtPlateSuffix'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    target.scrollContent = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'scrollContent'", ScrollView.class);
    target.tvTipSuccess = Utils.findRequiredViewAsType(source, R.id.tv_tip_success, "field 'tvTipSuccess'", TextView.class);
    target.btnSuccessBack = Utils.findRequiredViewAsType(source, R.id.btn_success_back, "field 'btnSuccessBack'", TextView.class);
    target.lySubmitSuccess = Utils.findRequiredViewAsType(source, R.id.ly_submit_success, "field 'lySubmitSuccess'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, and a second call finds it null and throws, so each
    // binding can be unbound only once.
    VisitorBookingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views once unbound.
    target.tvPageTitle = null;
    target.tvUserName = null;
    target.tvUserRoom = null;
    target.tvUserPhone = null;
    target.edtVisitorName = null;
    target.edtVisitorPhone = null;
    target.tvVisitDate = null;
    target.tvVisitorNum = null;
    target.tvPlateAbbr = null;
    target.edtPlateSuffix = null;
    target.btnSubmit = null;
    target.scrollContent = null;
    target.tvTipSuccess = null;
    target.btnSuccessBack = null;
    target.lySubmitSuccess = null;
  }
}
