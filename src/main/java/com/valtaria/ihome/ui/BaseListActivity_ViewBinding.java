/*
 * Binds BaseListActivity's nine @BindView fields to views in a given root, or in the window's
 * decor view when no root is passed, and clears them again on unbind. Each lookup fails when the
 * layout lacks the id or holds a view of another type. Any layout used with BaseListActivity must
 * therefore supply all nine ids with matching types.
 */
package com.valtaria.ihome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.widget.refresh.PtrRefreshLayout;

public class BaseListActivity_ViewBinding implements Unbinder {
  private BaseListActivity target;

  @UiThread
  public BaseListActivity_ViewBinding(BaseListActivity target) {
    // The activity form searches the whole window, so views added through setContentView are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseListActivity_ViewBinding(BaseListActivity target, View source) {
    this.target = target;

    target.ivTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'ivTitleBarLeft'", ImageView.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
    target.lyTitleBar = Utils.findRequiredViewAsType(source, R.id.ly_title_bar, "field 'lyTitleBar'", Toolbar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.lyRefresh = Utils.findRequiredViewAsType(source, R.id.ly_refresh, "field 'lyRefresh'", PtrRefreshLayout.class);
    target.tvEmptyWord = Utils.findRequiredViewAsType(source, R.id.tv_empty_word, "field 'tvEmptyWord'", TextView.class);
    target.tvSuggestAction = Utils.findRequiredViewAsType(source, R.id.tv_suggest_action, "field 'tvSuggestAction'", TextView.class);
    target.lyEmptyData = Utils.findRequiredViewAsType(source, R.id.ly_empty_data, "field 'lyEmptyData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListActivity target = this.target;
    // Unbinding works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views so they are not held after unbinding.
    target.ivTitleBarLeft = null;
    target.tvPageTitle = null;
    target.ivTitleBarRight = null;
    target.lyTitleBar = null;
    target.rvList = null;
    target.lyRefresh = null;
    target.tvEmptyWord = null;
    target.tvSuggestAction = null;
    target.lyEmptyData = null;
  }
}
