/*
 * ButterKnife binding for MainActivity: it looks up each required view by id and assigns it to the
 * matching activity field. The one-argument constructor searches the window's decor view, so the
 * content view must already be set. unbind sets all those fields back to null and forgets the
 * target.
 */
package com.valtaria.ihome.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the whole window as the search root so that views anywhere in the activity layout
        // are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // A required view that is missing or of the wrong type throws, with the quoted field name
        // in the message.
        target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        target.ivTitlePoint = Utils.findRequiredViewAsType(source, R.id.iv_title_point, "field 'ivTitlePoint'", ImageView.class);
        target.lyDrawer = Utils.findRequiredViewAsType(source, R.id.ly_drawer, "field 'lyDrawer'", DrawerLayout.class);
        target.lyMainContent = Utils.findRequiredViewAsType(source, R.id.ly_main_content, "field 'lyMainContent'", ViewGroup.class);
        target.tvPropertyEmpty = Utils.findRequiredViewAsType(source, R.id.tv_property_empty, "field 'tvPropertyEmpty'", TextView.class);
        target.rvMyPropertyList = Utils.findRequiredViewAsType(source, R.id.rv_my_property_list, "field 'rvMyPropertyList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMenu = null;
        target.tvPageTitle = null;
        target.ivTitlePoint = null;
        target.lyDrawer = null;
        target.lyMainContent = null;
        target.tvPropertyEmpty = null;
        target.rvMyPropertyList = null;
    }
}
