/*
 * Looks up the seven views of a complaint row holder by id in the row view and stores them in the
 * holder's fields: six TextViews and the reply LinearLayout. unbind nulls them again. unbind
 * clears its own target before the fields, so a second call throws IllegalStateException instead
 * of running twice.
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

public class ComplaintListAdapter$MHolder_ViewBinding implements Unbinder {
  private ComplaintListAdapter.MHolder target;

  @UiThread
  public ComplaintListAdapter$MHolder_ViewBinding(ComplaintListAdapter.MHolder target, View source) {
    this.target = target;

    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    // ly_reply must be a LinearLayout in the row layout or this lookup throws. It is the container
    // the holder shows or hides around the reply text.
    target.lyReply = Utils.findRequiredViewAsType(source, R.id.ly_reply, "field 'lyReply'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintListAdapter.MHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null here is what makes the null check above reject a second unbind.
    this.target = null;

    target.tvYear = null;
    target.tvType = null;
    target.tvImgCount = null;
    target.tvDate = null;
    target.tvContent = null;
    target.tvReply = null;
    target.lyReply = null;
  }
}
