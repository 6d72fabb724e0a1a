/*
 * Binding helper that sets BulletinDetailActivity's page title, notice title, date and content
 * text fields from a view tree and releases them in unbind. Each lookup uses
 * findRequiredViewAsType, so a missing id or a view of another type fails at binding time rather
 * than on first use.
 */
package com.valtaria.ihome.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class BulletinDetailActivity_ViewBinding implements Unbinder {
  private BulletinDetailActivity target;

  @UiThread
  public BulletinDetailActivity_ViewBinding(BulletinDetailActivity target) {
    // Without an explicit root view, the activity's whole window is searched through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BulletinDetailActivity_ViewBinding(BulletinDetailActivity target, View source) {
    this.target = target;

    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.tvBulletinTitle = Utils.findRequiredViewAsType(source, R.id.tv_bulletin_title, "field 'tvBulletinTitle'", TextView.class);
    target.tvBulletinDate = Utils.findRequiredViewAsType(source, R.id.tv_bulletin_date, "field 'tvBulletinDate'", TextView.class);
    target.tvBulletinContent = Utils.findRequiredViewAsType(source, R.id.tv_bulletin_content, "field 'tvBulletinContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BulletinDetailActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageTitle = null;
    target.tvBulletinTitle = null;
    target.tvBulletinDate = null;
    target.tvBulletinContent = null;
  }
}
