/*
 * Replaces the RadioGroup's linear layout with a flowing one. onMeasure measures each visible
 * child and asks flow for the total size, then onLayout runs flow again with the real width to
 * place the children. Rows are separated by rowSpacing and buttons within a row by childSpacing,
 * both in pixels.
 */
package com.valtaria.ihome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * RadioGroup that places its buttons left to right and wraps them onto new rows.
 */
public class FlowRadioGroup extends RadioGroup {

    private int rowSpacing;
    private int childSpacing;

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRowSpacing(int rowSpacing) {
        this.rowSpacing = rowSpacing;
        // Spacing changes where rows break and how large the group is, so a new measure and layout
        // pass is requested.
        requestLayout();
    }

    public void setChildSpacing(int childSpacing) {
        this.childSpacing = childSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, every child goes on one row; otherwise padding is taken off the
        // width on offer.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        int[] size = flow(maxWidth, false);
        setMeasuredDimension(resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Walks the visible children in rows no wider than maxWidth; returns the used width and height.
     */
    private int[] flow(int maxWidth, boolean layout) {
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A row breaks only if it already holds a child, so a child wider than maxWidth still
            // sits alone on its own row.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + rowSpacing;
                rowHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x;
                int top = getPaddingTop() + y;
                child.layout(left, top, left + w, top + h);
            }
            // Trailing childSpacing is not counted in the width. Example: with maxWidth 300,
            // spacing 10 and widths 120, 120, 120, the first two end at 250; the third would start
            // at 260 and end at 380, so it wraps.
            usedWidth = Math.max(usedWidth, x + w);
            rowHeight = Math.max(rowHeight, h);
            x += w + childSpacing;
        }
        // Height is the top of the last row plus that row's tallest child; with no visible
        // children both values are 0.
        return new int[]{usedWidth, y + rowHeight};
    }
}
