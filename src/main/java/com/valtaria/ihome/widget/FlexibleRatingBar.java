package com.valtaria.ihome.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;

/**
 * Star rating bar whose star size and look come from the layout's style.
 */
public class FlexibleRatingBar extends AppCompatRatingBar {

    public FlexibleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
