/*
 * Wraps another adapter and places header views before its rows and footer views after them. View
 * types split the int range: headers count up from Integer.MIN_VALUE, inner types must stay below
 * Integer.MAX_VALUE / 2, footers count up from there, and Integer.MAX_VALUE is left for
 * LoadMoreWrapper. An observer on the inner adapter shifts each change by the header count so the
 * outer list animates the same rows.
 */
package com.valtaria.ihome.widget.recyclerview.loadmore;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView.Adapter 的包装者，用于添加RV的头部和底部View
 *
 */
public class RvAdapterWrapper extends RecyclerView.Adapter {

    /**
     * Header types are this base plus the header index, which stays negative.
     */
    private static final int HEADER_VIEW_TYPE_BASE = Integer.MIN_VALUE;
    private static final int FOOTER_VIEW_TYPE_BASE = Integer.MAX_VALUE / 2;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;

    private List<View> headerViews = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();

    public RvAdapterWrapper(@NonNull final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.innerAdapter = adapter;
        // Registered once for the life of the wrapper, forwarding every inner change to the outer
        // positions.
        this.innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            public void onChanged() {
                notifyDataSetChanged();
            }

            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Example: with 2 headers, an inner change at row 3 is reported as row 5.
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView reports moves one item at a time, so one forwarded move is enough.
                notifyItemMoved(fromPosition + getHeaderCount(), toPosition + getHeaderCount());
            }
        });
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getInnerAdapter() {
        return innerAdapter;
    }

    public int getItemCount() {
        return innerAdapter.getItemCount() + getHeaderCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int adapterCount = innerAdapter.getItemCount();
        int headerCount = getHeaderCount();
        if (position < headerCount) {
            return HEADER_VIEW_TYPE_BASE + position;
        }
        if (position < headerCount + adapterCount) {
            int type = innerAdapter.getItemViewType(position - headerCount);
            // Inner types at or above the footer base would be taken for footers, so they are
            // refused.
            if (type >= FOOTER_VIEW_TYPE_BASE) {
                throw new IllegalArgumentException("inner adapter getViewType() must < Integer.MAX_VALUE/2");
            } else {
                return type;
            }
        }
        // Example: 2 headers and 5 inner rows make position 8 the footer type base + 1,
        // footerViews index 1.
        return position + FOOTER_VIEW_TYPE_BASE - headerCount - adapterCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header types sit at the bottom of the int range, so this test matches only them.
        if (viewType < HEADER_VIEW_TYPE_BASE + getHeaderCount()) {
            return new HFViewHolder(headerViews.get(viewType - HEADER_VIEW_TYPE_BASE));
        }

        // Stops below Integer.MAX_VALUE so the load-more type reaches the subclass, not
        // footerViews.
        if (viewType >= FOOTER_VIEW_TYPE_BASE && viewType < Integer.MAX_VALUE) {
            return new HFViewHolder(footerViews.get(viewType - FOOTER_VIEW_TYPE_BASE));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int adjPosition = position - getHeaderCount();
        int adapterCount;
        // Header and footer positions fall through; their views are used as they are and need no
        // binding.
        if (adjPosition >= 0) {
            adapterCount = innerAdapter.getItemCount();
            if (adjPosition < adapterCount) {
                innerAdapter.onBindViewHolder(holder, adjPosition);
                return;
            }
        }
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // In a staggered grid, headers and footers span every column.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }


    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public void addHeader(@NonNull View header) {
        // Caps headers at 2^30, the size of the header type range below zero.
        if (headerViews.size() < Math.abs(HEADER_VIEW_TYPE_BASE / 2)) {
            headerViews.add(header);
            notifyDataSetChanged();
        }
    }

    public void addFooter(@NonNull View footer) {
        // Caps footers at Integer.MAX_VALUE / 2, so footer types stay below Integer.MAX_VALUE.
        if (footerViews.size() < FOOTER_VIEW_TYPE_BASE) {
            footerViews.add(footer);
            notifyDataSetChanged();
        }
    }

    public void removeHeader(@NonNull View header) {
        if (headerViews.remove(header)) {
            notifyDataSetChanged();
        }
    }

    public void removeFooter(@NonNull View footer) {
        if (footerViews.remove(footer)) {
            notifyDataSetChanged();
        }
    }

    public void clearHeaders() {
        headerViews.clear();
        notifyDataSetChanged();
    }

    public void clearFooters() {
        footerViews.clear();
        notifyDataSetChanged();
    }

    /**
     * Plain holder for header, footer and other views used as they are.
     */
    public static class HFViewHolder extends RecyclerView.ViewHolder {

        public HFViewHolder(View itemView) {
            super(itemView);
        }
    }
}
