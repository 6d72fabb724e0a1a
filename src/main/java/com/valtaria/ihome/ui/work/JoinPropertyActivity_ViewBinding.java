/*
 * Binds the thirteen views of the join-property screen, including the RecyclerView and the custom
 * InitialIndexBar, into the fields of a JoinPropertyActivity, and clears them on unbind. Each
 * field is filled by a typed lookup of its id under a root view, and each is nulled again by a
 * single unbind() call. lyPageTop and lyPage are bound here as well, because the activity measures
 * them to place its popup.
 */
package com.valtaria.ihome.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.widget.InitialIndexBar;

public class JoinPropertyActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set by the constructor and cleared on the first unbind().
   */
  private JoinPropertyActivity target;

  @UiThread
  public JoinPropertyActivity_ViewBinding(JoinPropertyActivity target) {
    // Defaults the root to the window's decor view, which only holds these ids once the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinPropertyActivity_ViewBinding(JoinPropertyActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, and the field name is given
    // in the message.
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.tvPlots = Utils.findRequiredViewAsType(source, R.id.tv_plots, "field 'tvPlots'", TextView.class);
    target.lyInputPlots = Utils.findRequiredViewAsType(source, R.id.ly_input_plots, "field 'lyInputPlots'", LinearLayout.class);
    target.tvPlotsListEmpty = Utils.findRequiredViewAsType(source, R.id.tv_plots_list_empty, "field 'tvPlotsListEmpty'", TextView.class);
    target.rvPlotsList = Utils.findRequiredViewAsType(source, R.id.rv_plots_list, "field 'rvPlotsList'", RecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'indexBar'", InitialIndexBar.class);
    target.tvIndexTip = Utils.findRequiredViewAsType(source, R.id.tv_index_tip, "field 'tvIndexTip'", TextView.class);
    target.lyPlotsList = Utils.findRequiredViewAsType(source, R.id.ly_plots_list, "field 'lyPlotsList'", FrameLayout.class);
    target.lyPageTop = Utils.findRequiredViewAsType(source, R.id.ly_page_top, "field 'lyPageTop'", LinearLayout.class);
    target.lyPage = Utils.findRequiredViewAsType(source, R.id.ly_page, "field 'lyPage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinPropertyActivity target = this.target;
    // Calling unbind() a second time is an error, because the target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the field clearing, leaving this binding with no hold
    // on the activity.
    this.target = null;

    // All thirteen bound fields are nulled, including the two page layouts used for popup
    // placement.
    target.tvPageTitle = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvRegion = null;
    target.tvPlots = null;
    target.lyInputPlots = null;
    target.tvPlotsListEmpty = null;
    target.rvPlotsList = null;
    target.indexBar = null;
    target.tvIndexTip = null;
    target.lyPlotsList = null;
    target.lyPageTop = null;
    target.lyPage = null;
  }
}
