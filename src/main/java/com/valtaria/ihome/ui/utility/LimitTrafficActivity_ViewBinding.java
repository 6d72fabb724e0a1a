/*
 * Connects LimitTrafficActivity's view fields to the views of its layout, and later clears them.
 * The one-argument constructor searches the activity window's decor view, while the two-argument
 * one searches a given root. Each lookup fails, naming the quoted field, when the id is absent or
 * the view is not of the stated class. unbind nulls every field, and it throws on a second call
 * because target is cleared before the fields.
 */
package com.valtaria.ihome.ui.utility;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class LimitTrafficActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; null marks the binding as released.
     */
    private LimitTrafficActivity target;

    @UiThread
    public LimitTrafficActivity_ViewBinding(LimitTrafficActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LimitTrafficActivity_ViewBinding(LimitTrafficActivity target, View source) {
        this.target = target;

        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvCalendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tvCalendar'", TextView.class);
        target.tvWordLimitNum = Utils.findRequiredViewAsType(source, R.id.tv_word_limit_num, "field 'tvWordLimitNum'", TextView.class);
        target.tvLimitNum = Utils.findRequiredViewAsType(source, R.id.tv_limit_num, "field 'tvLimitNum'", TextView.class);
        target.tvWordLimitTime = Utils.findRequiredViewAsType(source, R.id.tv_word_limit_time, "field 'tvWordLimitTime'", TextView.class);
        target.tvLimitTime = Utils.findRequiredViewAsType(source, R.id.tv_limit_time, "field 'tvLimitTime'", TextView.class);
        target.tvWordLimitArea = Utils.findRequiredViewAsType(source, R.id.tv_word_limit_area, "field 'tvWordLimitArea'", TextView.class);
        target.tvLimitArea = Utils.findRequiredViewAsType(source, R.id.tv_limit_area, "field 'tvLimitArea'", TextView.class);
        target.tvWordLimitSummary = Utils.findRequiredViewAsType(source, R.id.tv_word_limit_summary, "field 'tvWordLimitSummary'", TextView.class);
        target.tvLimitSummary = Utils.findRequiredViewAsType(source, R.id.tv_limit_summary, "field 'tvLimitSummary'", TextView.class);
        target.lyLimitInfo = Utils.findRequiredViewAsType(source, R.id.ly_limit_info, "field 'lyLimitInfo'", LinearLayout.class);
        // Looked up as a TextView, which matches how the activity declares this field.
        target.lyEmptyData = Utils.findRequiredViewAsType(source, R.id.ly_empty_data, "field 'lyEmptyData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LimitTrafficActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a repeated unbind fails at the check above.
        this.target = null;

        target.tvPageTitle = null;
        target.tvCity = null;
        target.tvCalendar = null;
        target.tvWordLimitNum = null;
        target.tvLimitNum = null;
        target.tvWordLimitTime = null;
        target.tvLimitTime = null;
        target.tvWordLimitArea = null;
        target.tvLimitArea = null;
        target.tvWordLimitSummary = null;
        target.tvLimitSummary = null;
        target.lyLimitInfo = null;
        target.lyEmptyData = null;
    }
}
