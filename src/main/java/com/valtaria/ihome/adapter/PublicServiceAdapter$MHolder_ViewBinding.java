/*
 * Looks up the four text views of a public service list holder and stores them in its fields, then
 * nulls them on unbind. The constructor runs when the holder calls ButterKnife.bind, and a second
 * unbind throws because the target is already cleared.
 */
package com.valtaria.ihome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class PublicServiceAdapter$MHolder_ViewBinding implements Unbinder {
  private PublicServiceAdapter.MHolder target;

  @UiThread
  public PublicServiceAdapter$MHolder_ViewBinding(PublicServiceAdapter.MHolder target,
      View source) {
    this.target = target;

    // Each lookup fails when the id is absent from the row layout or the view is not a TextView.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicServiceAdapter.MHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling the fields lets the check above catch a repeated unbind.
    this.target = null;

    target.tvYear = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvStatus = null;
  }
}
