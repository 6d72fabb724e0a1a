/*
 * Connects ExpressQueryActivity's view fields to the views of its layout, and later clears them.
 * The one-argument constructor searches the activity window's decor view, while the two-argument
 * one searches any root it is given. Each lookup fails, naming the quoted field, if the id is
 * absent, and the typed lookups also fail if the view is of another class. unbind nulls every
 * field, and it throws on a second call because target is cleared first.
 */
package com.valtaria.ihome.ui.utility;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class ExpressQueryActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between binding and unbind; null marks the binding as released.
     */
    private ExpressQueryActivity target;

    @UiThread
    public ExpressQueryActivity_ViewBinding(ExpressQueryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpressQueryActivity_ViewBinding(ExpressQueryActivity target, View source) {
        this.target = target;

        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.edtOrderId = Utils.findRequiredViewAsType(source, R.id.edt_order_id, "field 'edtOrderId'", EditText.class);
        target.btnQuery = Utils.findRequiredViewAsType(source, R.id.btn_query, "field 'btnQuery'", Button.class);
        target.rvLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.rv_logistics_info, "field 'rvLogisticsInfo'", RecyclerView.class);
        target.lyLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.ly_logistics_info, "field 'lyLogisticsInfo'", LinearLayout.class);
        // The field is declared as a plain View, so an untyped lookup with no cast is used.
        target.lyEmptyData = Utils.findRequiredView(source, R.id.ly_empty_data, "field 'lyEmptyData'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpressQueryActivity target = this.target;
        // Makes a repeated unbind fail loudly instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        target.tvPageTitle = null;
        target.tvCompany = null;
        target.edtOrderId = null;
        target.btnQuery = null;
        target.rvLogisticsInfo = null;
        target.lyLogisticsInfo = null;
        target.lyEmptyData = null;
    }
}
