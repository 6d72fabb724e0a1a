package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for flexbox's layout manager: lays items left to right in rows. WRAP starts a new row when
 * the next item does not fit; NOWRAP keeps one row and shrinks the items to equal widths if they
 * overflow. It does not scroll.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private final int flexDirection;
    private int flexWrap = FlexWrap.WRAP;

    public FlexboxLayoutManager(Context context, int flexDirection) {
        // Never read: every direction lays out as a row, unlike flexbox, which also lays out
        // columns.
        this.flexDirection = flexDirection;
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Plain RecyclerView params carry no grow or shrink values, unlike the library's own
        // LayoutParams.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        View[] views = new View[count];
        int total = 0;
        // Makes a view for every item at once; the library makes only the views that are on
        // screen.
        for (int i = 0; i < count; i++) {
            views[i] = recycler.getViewForPosition(i);
            addView(views[i]);
            measureChildWithMargins(views[i], 0, 0);
            total += widthOf(views[i]);
        }
        if (flexWrap == FlexWrap.NOWRAP && count > 0 && total > available) {
            for (View view : views) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                int width = available / count - lp.leftMargin - lp.rightMargin;
                view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY),
                        getChildMeasureSpec(getHeight(), getHeightMode(), getPaddingTop() + getPaddingBottom()
                                + lp.topMargin + lp.bottomMargin, lp.height, false));
            }
        }
        int x = 0, y = 0, rowHeight = 0;
        for (View view : views) {
            int w = widthOf(view);
            int h = getDecoratedMeasuredHeight(view) + ((RecyclerView.LayoutParams) view.getLayoutParams()).topMargin
                    + ((RecyclerView.LayoutParams) view.getLayoutParams()).bottomMargin;
            if (flexWrap != FlexWrap.NOWRAP && x > 0 && x + w > available) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            layoutDecoratedWithMargins(view, left, top, left + w, top + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private int widthOf(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }
}
