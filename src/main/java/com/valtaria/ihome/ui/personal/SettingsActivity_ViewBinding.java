/*
 * Fills and clears the settings activity's four view fields. Lookups start from the window's decor
 * view unless another root is given. Each lookup throws an error naming the field if the id is
 * missing or the view has the wrong type.
 */
package com.valtaria.ihome.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.tvModifyPwd = Utils.findRequiredViewAsType(source, R.id.tv_modify_pwd, "field 'tvModifyPwd'", TextView.class);
    target.tvAboutApp = Utils.findRequiredViewAsType(source, R.id.tv_about_app, "field 'tvAboutApp'", TextView.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Unbinding twice throws, because target is cleared the first time. After unbinding, the four
    // fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageTitle = null;
    target.tvModifyPwd = null;
    target.tvAboutApp = null;
    target.btnLogout = null;
  }
}
