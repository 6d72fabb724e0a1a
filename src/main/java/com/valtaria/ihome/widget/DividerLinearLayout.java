package com.valtaria.ihome.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valtaria.ihome.owner.R;

/**
 * LinearLayout with a thin line between its children, unless the layout sets its own divider.
 */
public class DividerLinearLayout extends LinearLayout {

    public DividerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getDividerDrawable() == null) {
            setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_line));
            setShowDividers(SHOW_DIVIDER_MIDDLE);
        }
    }
}
