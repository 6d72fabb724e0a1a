package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Stand-in for SuspensionIndexBar's decoration: a title row above each group of items with the same
 * tag, and the current group's title pinned at the top of the list.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<? extends ISuspensionInterface> datas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private int titleHeight;
    private int colorTitleBg = 0xFFEEEEEE;
    private int colorTitleFont = Color.DKGRAY;
    private int headerViewCount;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        this.datas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (30 * density);
        paint.setTextSize(16 * density);
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        this.datas = datas;
        return this;
    }

    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int size) {
        paint.setTextSize(size);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int color) {
        this.colorTitleFont = color;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int color) {
        this.colorTitleBg = color;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    private String tagAt(int dataPosition) {
        if (datas == null || dataPosition < 0 || dataPosition >= datas.size()) return null;
        ISuspensionInterface item = datas.get(dataPosition);
        return item.isNeedToShowSuspension() ? item.getSuspensionTag() : null;
    }

    /** A title goes above the first item of each group. */
    private boolean startsGroup(int dataPosition) {
        String tag = tagAt(dataPosition);
        return tag != null && (dataPosition == 0 || !tag.equals(tagAt(dataPosition - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headerViewCount;
        outRect.set(0, startsGroup(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child) - headerViewCount;
            if (startsGroup(position)) {
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawTitle(c, left, bottom - titleHeight, right, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) return;
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first) - headerViewCount;
        String tag = tagAt(position);
        if (tag == null) return;
        int top = parent.getPaddingTop();
        // The next group's title pushes the pinned one up as it arrives.
        if (startsGroup(position + 1) && first.getBottom() < top + titleHeight) {
            top = first.getBottom() - titleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), tag);
    }

    private void drawTitle(Canvas c, int left, int top, int right, String tag) {
        paint.setColor(colorTitleBg);
        c.drawRect(left, top, right, top + titleHeight, paint);
        paint.setColor(colorTitleFont);
        paint.getTextBounds(tag, 0, tag.length(), bounds);
        c.drawText(tag, left + titleHeight / 2f, top + titleHeight / 2f + bounds.height() / 2f, paint);
    }
}
