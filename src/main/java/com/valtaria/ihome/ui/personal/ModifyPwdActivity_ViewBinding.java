/*
 * Binding helper that sets ModifyPwdActivity's eight view fields from a view tree and nulls them
 * in unbind. The fields are the title, three password inputs, the submit and back buttons, and the
 * input and success panels. Each lookup uses findRequiredViewAsType, so a missing id or a view of
 * another type fails at binding time.
 */
package com.valtaria.ihome.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // The single-argument form binds against the activity's decor view, so views anywhere in its
    // window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
    this.target = target;

    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.edtOldPwd = Utils.findRequiredViewAsType(source, R.id.edt_old_pwd, "field 'edtOldPwd'", EditText.class);
    target.edtNewPwd = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'edtNewPwd'", EditText.class);
    target.edtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.edt_confirm_pwd, "field 'edtConfirmPwd'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.lyInput = Utils.findRequiredViewAsType(source, R.id.ly_input, "field 'lyInput'", LinearLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.lySuccess = Utils.findRequiredViewAsType(source, R.id.ly_success, "field 'lySuccess'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // Guards against a second unbind: target is set to null on the first call, and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight fields are cleared, so the activity no longer holds references to its views after
    // unbinding.
    target.tvPageTitle = null;
    target.edtOldPwd = null;
    target.edtNewPwd = null;
    target.edtConfirmPwd = null;
    target.btnSubmit = null;
    target.lyInput = null;
    target.btnBack = null;
    target.lySuccess = null;
  }
}
