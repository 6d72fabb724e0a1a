/*
 * Exposes the library's classic pull-to-refresh frame, inflatable from XML through the attribute
 * constructor, with no added behaviour.
 */
package com.valtaria.ihome.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 下拉刷新布局：ultra-ptr 的经典样式（带默认刷新头），布局中只放内容视图。
 */
public class PtrRefreshLayout extends PtrClassicFrameLayout {

    public PtrRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
