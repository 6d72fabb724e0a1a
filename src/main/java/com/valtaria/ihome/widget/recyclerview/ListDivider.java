/*
 * Draws a divider between the rows of a list using a LinearLayoutManager. getItemOffsets reserves
 * a gap after each row, below it in vertical lists or to its right in horizontal ones, and onDraw
 * paints the builder's drawable into that gap. Both skip the load-more row added by
 * LoadMoreWrapper. The Builder fixes the drawable, thickness and end offsets before build creates
 * the decoration.
 */
package com.valtaria.ihome.widget.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtaria.ihome.widget.recyclerview.loadmore.LoadMoreWrapper;

/**
 * LinearLayoutManager item分割线
 *
 */
public class ListDivider extends RecyclerView.ItemDecoration {

    /**
     * Keeps addTo from adding this decoration twice, which would double the offsets.
     */
    private boolean attached;
    private Builder builder;

    public static Builder builder() {
        return new Builder();
    }

    private ListDivider(@NonNull Builder builder) {
        this.builder = builder;
    }

    /**
     * 添加到RecyclerView
     */
    public void addTo(@NonNull RecyclerView recyclerView) {
        if (attached) return;
        attached = true;
        recyclerView.addItemDecoration(this);
    }

    /**
     * 从RecyclerView移除
     */
    public void removeFrom(@NonNull RecyclerView recyclerView) {
        recyclerView.removeItemDecoration(this);
        attached = false;
    }

    /**
     * 获取LayoutManager的排列方向
     */
    private int getOrientation(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).getOrientation();
        } else {
            // Any other layout manager gets -1, which makes both getItemOffsets and onDraw fall
            // back to doing nothing.
            return -1;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);

        // The last row gets a gap too, since no position is excluded except the load-more row.
        if (itemCount > 0 && !isLoadMoreItem(parent, position)) {
            int orientation = getOrientation(parent);
            if (orientation >= 0) {
                if (orientation == LinearLayoutManager.VERTICAL) {
                    // Only the trailing edge gets space, so the gap sits between a row and the
                    // next one.
                    outRect.set(0, 0, 0, builder.dividerHeight);
                } else {
                    outRect.set(0, 0, builder.dividerWidth, 0);
                }
                return;
            }
        }

        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int orientation = getOrientation(parent);
        if (orientation < 0) return;

        // In vertical lists top and bottom are replaced for each child below, so only left and
        // right keep these offsets; in horizontal lists the same two offsets inset top and bottom
        // instead.
        int left = parent.getPaddingLeft() + builder.leftOffset;
        int right = parent.getWidth() - parent.getPaddingRight() - builder.rightOffset;
        int top = parent.getPaddingTop() + builder.leftOffset;
        int bottom = parent.getHeight() - parent.getPaddingBottom() - builder.rightOffset;

        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (isLoadMoreItem(parent, parent.getChildAdapterPosition(child))) continue;
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider starts at the child's bottom edge plus its margin, the same spot
                // getItemOffsets left free.
                top = child.getBottom() + params.bottomMargin;
                bottom = top + builder.dividerHeight;
            } else { // HORIZONTAL
                left = child.getRight() + params.rightMargin;
                right = left + builder.dividerWidth;
            }

            // One shared drawable is moved to each child's gap and drawn there.
            builder.drawable.setBounds(left, top, right, bottom);
            builder.drawable.draw(c);
        }
    }

    /**
     * 判断是否为LoadMoreWrapper的Load view
     * @param parent RecyclerView
     * @param position item 的position
     * @return 是否为load item
     */
    private boolean isLoadMoreItem(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof LoadMoreWrapper) {
            // Compares the view type because the load-more row has no item of its own in the
            // wrapped adapter.
            return adapter.getItemViewType(position) == LoadMoreWrapper.LOAD_MORE_VIEW_TYPE;
        }
        return false;
    }

    public static class Builder {

        /**
         * A zero alpha byte makes the default divider invisible, leaving only the gap.
         */
        public static final int DEFAULT_COLOR = 0x00FFFFFF;

        private Drawable drawable = new ColorDrawable(DEFAULT_COLOR);
        /**
         * -1 means size was never set, so build keeps the drawable's own size.
         */
        private int size = -1;
        private int leftOffset;
        private int rightOffset;

        private int dividerWidth;
        private int dividerHeight;

        public Builder drawable(@NonNull Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder color(@ColorInt int color) {
            this.drawable = new ColorDrawable(color);
            return this;
        }

        public Builder size(int size) {
            // Negative sizes are clamped to 0, so an explicit size always overrides the drawable
            // in build.
            this.size = size < 0 ? 0 : size;
            return this;
        }

        public Builder setOffsets(int offsets) {
            this.leftOffset = this.rightOffset = offsets < 0 ? 0 : offsets;
            return this;
        }

        public Builder setLeftOffset(int leftOffset) {
            this.leftOffset = leftOffset < 0 ? 0 : leftOffset;
            return this;
        }

        public Builder setRightOffset(int rightOffset) {
            this.rightOffset = rightOffset < 0 ? 0 : rightOffset;
            return this;
        }

        public ListDivider build() {
            // A ColorDrawable has an intrinsic size of -1, so a color-only divider needs size() to
            // get a real thickness; without it the divider is 0 thick, not -1.
            this.dividerHeight = Math.max(drawable.getIntrinsicHeight(), 0);
            this.dividerWidth = Math.max(drawable.getIntrinsicWidth(), 0);
            // 设置尺寸
            if (size >= 0) {
                // Example: a drawable 2 pixels high with size(5) yields a 5-pixel gap in both
                // directions.
                this.dividerHeight = this.dividerWidth = this.size;
            }
            return new ListDivider(this);
        }
    }
}
