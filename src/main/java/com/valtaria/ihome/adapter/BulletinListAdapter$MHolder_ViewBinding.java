/*
 * Binds the four text views of a bulletin row holder by looking each one up by id in the row view
 * and storing it in the holder's fields, and nulls those fields again in unbind. The constructor
 * must run before unbind, and unbind works once: a second call finds the target already null and
 * throws IllegalStateException.
 */
package com.valtaria.ihome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class BulletinListAdapter$MHolder_ViewBinding implements Unbinder {
  private BulletinListAdapter.MHolder target;

  @UiThread
  public BulletinListAdapter$MHolder_ViewBinding(BulletinListAdapter.MHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not a
    // TextView, so the row layout must keep all four ids.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BulletinListAdapter.MHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYear = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvContent = null;
  }
}
