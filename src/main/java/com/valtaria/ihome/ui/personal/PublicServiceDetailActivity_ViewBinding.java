/*
 * Connects the detail activity's five view fields to views by id, and clears them again on unbind.
 * The one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any root it is given. Each lookup is required, so a missing id or a view of another
 * type throws an error naming the field instead of leaving it null.
 */
package com.valtaria.ihome.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.widget.SListView;

public class PublicServiceDetailActivity_ViewBinding implements Unbinder {
  private PublicServiceDetailActivity target;

  @UiThread
  public PublicServiceDetailActivity_ViewBinding(PublicServiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicServiceDetailActivity_ViewBinding(PublicServiceDetailActivity target, View source) {
    this.target = target;

    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvResponsiblePerson = Utils.findRequiredViewAsType(source, R.id.tv_responsible_person, "field 'tvResponsiblePerson'", TextView.class);
    target.lvProgress = Utils.findRequiredViewAsType(source, R.id.lv_progress, "field 'lvProgress'", SListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicServiceDetailActivity target = this.target;
    // A second unbind throws, because the first call nulls target. After unbinding, all five
    // fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageTitle = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvResponsiblePerson = null;
    target.lvProgress = null;
  }
}
