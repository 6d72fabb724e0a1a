/*
 * Binds fifteen views from the create-repair screen's layout into the fields of a
 * CreateRepairActivity, and clears them again when unbound. Construction looks each id up under a
 * root view and stores the result, typed, in the matching field. unbind() later sets every one of
 * those fields back to null. The target is held only between those two steps, so the binding can
 * be unbound exactly once.
 */
package com.valtaria.ihome.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class CreateRepairActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until the first
   * unbind(), and null after that.
   */
  private CreateRepairActivity target;

  @UiThread
  public CreateRepairActivity_ViewBinding(CreateRepairActivity target) {
    // With no root given, the window's decor view is searched. The content view must therefore
    // already be set, or the lookups below will not find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateRepairActivity_ViewBinding(CreateRepairActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing under source or the view is not of
    // the named class. The quoted field name appears in that message, so a layout mismatch fails
    // at bind time and not at first use.
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.ivTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'ivTitleBarLeft'", ImageView.class);
    target.tvWordSelType = Utils.findRequiredViewAsType(source, R.id.tv_word_sel_type, "field 'tvWordSelType'", TextView.class);
    target.gvRepairType = Utils.findRequiredViewAsType(source, R.id.gv_repair_type, "field 'gvRepairType'", GridView.class);
    target.lyRepairTypeSel = Utils.findRequiredViewAsType(source, R.id.ly_repair_type_sel, "field 'lyRepairTypeSel'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserRoom = Utils.findRequiredViewAsType(source, R.id.tv_user_room, "field 'tvUserRoom'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvRepairType = Utils.findRequiredViewAsType(source, R.id.tv_repair_type, "field 'tvRepairType'", TextView.class);
    target.lyRepairContent = Utils.findRequiredViewAsType(source, R.id.ly_repair_content, "field 'lyRepairContent'", LinearLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    target.scrollRepairMain = Utils.findRequiredViewAsType(source, R.id.scroll_repair_main, "field 'scrollRepairMain'", ScrollView.class);
    target.btnSuccessBack = Utils.findRequiredViewAsType(source, R.id.btn_success_back, "field 'btnSuccessBack'", TextView.class);
    target.lySubmitSuccess = Utils.findRequiredViewAsType(source, R.id.ly_submit_success, "field 'lySubmitSuccess'", LinearLayout.class);
    target.tvWordContent = Utils.findRequiredViewAsType(source, R.id.tv_word_content, "field 'tvWordContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateRepairActivity target = this.target;
    // A second unbind() is rejected here, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are cleared, so this binding keeps no reference to
    // the activity afterward.
    this.target = null;

    // Clearing the view fields means the activity no longer holds the layout's views after unbind.
    target.tvPageTitle = null;
    target.ivTitleBarLeft = null;
    target.tvWordSelType = null;
    target.gvRepairType = null;
    target.lyRepairTypeSel = null;
    target.tvUserName = null;
    target.tvUserRoom = null;
    target.tvUserPhone = null;
    target.tvRepairType = null;
    target.lyRepairContent = null;
    target.btnSubmit = null;
    target.scrollRepairMain = null;
    target.btnSuccessBack = null;
    target.lySubmitSuccess = null;
    target.tvWordContent = null;
  }
}
