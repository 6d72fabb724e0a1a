/*
 * Binds BaseListFragment's five @BindView fields to views inside a given root and clears them on
 * unbind. There is only the root-taking constructor, which matches BaseFragment's
 * ButterKnife.bind(this, view) call. A missing id or a wrong view type makes the lookup fail.
 */
package com.valtaria.ihome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.widget.refresh.PtrRefreshLayout;

public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  @UiThread
  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvEmptyWord = Utils.findRequiredViewAsType(source, R.id.tv_empty_word, "field 'tvEmptyWord'", TextView.class);
    target.tvSuggestAction = Utils.findRequiredViewAsType(source, R.id.tv_suggest_action, "field 'tvSuggestAction'", TextView.class);
    target.lyEmptyData = Utils.findRequiredViewAsType(source, R.id.ly_empty_data, "field 'lyEmptyData'", LinearLayout.class);
    target.lyRefresh = Utils.findRequiredViewAsType(source, R.id.ly_refresh, "field 'lyRefresh'", PtrRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's references to the views once unbound.
    target.rvList = null;
    target.tvEmptyWord = null;
    target.tvSuggestAction = null;
    target.lyEmptyData = null;
    target.lyRefresh = null;
  }
}
