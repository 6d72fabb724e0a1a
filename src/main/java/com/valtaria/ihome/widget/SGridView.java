package com.valtaria.ihome.widget;

import android.content.Context;
import android.widget.GridView;

/**
 * GridView that measures all its rows, for use inside a scrolling parent.
 */
public class SGridView extends GridView {

    public SGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
