/*
 * Presents an inner RecyclerView adapter with header rows before it and footer rows after it, in
 * one position space: positions below the header count are headers, the next wrapped-item-count
 * positions go to the inner adapter shifted down by the header count, and the rest are footers.
 * Header view types are 1000000 plus insertion index, each holding one layout id mapped to a
 * value; footer types are 2000000 plus index, each holding a ready View. Creation and binding
 * route by these types, handing header values to the subclass's onBindHeader, and headers and
 * footers span full width in grid layouts.
 */
package com.valtaria.ihome.widget;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public abstract class StickyHeadAdapterWrapper extends RecyclerView.Adapter {

    /**
     * Inner adapter view types must stay clear of the ranges starting here and at
     * FOOTER_BASE_TYPE, or its rows would be taken for headers or footers.
     */
    private static final int HEADER_BASE_TYPE = 1000000;
    private static final int FOOTER_BASE_TYPE = 2000000;

    /**
     * Keys are header view types; each value is a one-entry array from layout id to that header's
     * bound value.
     */
    private SparseArrayCompat<SparseArrayCompat> headers;
    private SparseArrayCompat<View> footers;

    protected RecyclerView.Adapter wrappedAdapter;

    public StickyHeadAdapterWrapper(RecyclerView.Adapter inner) {
        headers = new SparseArrayCompat<SparseArrayCompat>();
        footers = new SparseArrayCompat<View>();
        wrappedAdapter = inner;
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    private int getWrappedItemCount() {
        return (wrappedAdapter != null) ? wrappedAdapter.getItemCount() : 0;
    }

    public boolean isHeader(int position) {
        // With 2 headers, 5 inner items and 1 footer (8 rows), positions 0 and 1 are headers, 2 to
        // 6 are inner items 0 to 4, and 7 is the footer.
        return getHeaderCount() > position;
    }

    public boolean isFooter(int position) {
        return (position >= getHeaderCount() + getWrappedItemCount());
    }

    public void addHeader(int layoutId, Object value) {
        SparseArrayCompat entry = new SparseArrayCompat();
        entry.put(layoutId, value);
        // The key comes from the current size, so types stay consecutive from 1000000 while
        // headers are only added or all cleared.
        headers.put(HEADER_BASE_TYPE + headers.size(), entry);
    }

    public void updateHeader(int layoutId, Object value) {
        boolean isUpdated = false;
        for (int i = 0; i < headers.size(); i++) {
            SparseArrayCompat entry = headers.valueAt(i);
            // Every header whose layout id matches takes the new value; a header is appended only
            // when none matches.
            if (layoutId == entry.keyAt(0)) {
                entry.setValueAt(0, value);
                isUpdated = true;
            }
        }
        if (!isUpdated) {
            addHeader(layoutId, value);
        }
    }

    public void setHeaderAt(int index, int layoutId, Object value) {
        // An index inside the list replaces that entry and keeps its view type; any other index
        // appends, so index 5 on two headers lands at index 2.
        if (headers.size() > index) {
            SparseArrayCompat entry = new SparseArrayCompat();
            entry.put(layoutId, value);
            headers.setValueAt(index, entry);
        } else if (headers.size() == index) {
            addHeader(layoutId, value);
        } else {
            addHeader(layoutId, value);
        }

    }

    public void addFooter(View footer) {
        footers.put(FOOTER_BASE_TYPE + footers.size(), footer);
    }

    public void clearHeaders() {
        headers.clear();
    }

    public void clearFooters() {
        footers.clear();
    }

    public void replaceFooter(View footer) {
        clearFooters();
        addFooter(footer);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return headers.keyAt(position);
        } else if (isFooter(position)) {
            // In the 8-row example, position 7 gives footer index 7 - 2 - 5 = 0, so type 2000000.
            return footers.keyAt(position - getHeaderCount() - getWrappedItemCount());
        }
        return wrappedAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headers.get(viewType) != null) {
            // Headers inflate through obtain with a null convertView, using the layout id stored
            // as the entry's only key.
            return StickyViewHolder.obtain(parent.getContext(), null, parent, headers.get(viewType).keyAt(0), -1);
        } else if (footers.get(viewType) != null) {
            return new StickyViewHolder(parent.getContext(), footers.get(viewType));
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            int layoutId = headers.get(getItemViewType(position)).keyAt(0);
            onBindHeader((StickyViewHolder) holder, position, layoutId, headers.get(getItemViewType(position)).get(layoutId));
            return;
        } else if (isFooter(position)) {
            return;
        }
        wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        return (getWrappedItemCount() + getHeaderCount() + getFooterCount());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            final GridLayoutManager.SpanSizeLookup originalLookup = gridManager.getSpanSizeLookup();

            // The grid's existing lookup is kept for inner rows; header and footer types take
            // every span so each fills a whole row.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (headers.get(viewType) != null)
                        return gridManager.getSpanCount();
                    else if (footers.get(viewType) != null)
                        return gridManager.getSpanCount();
                    if (originalLookup != null)
                        return originalLookup.getSpanSize(position);
                    return 1;
                }
            });

            gridManager.setSpanCount(gridManager.getSpanCount());
        }

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewAttachedToWindow(holder);

        int position = holder.getLayoutPosition();
        if (isHeader(position) || isFooter(position)) {
            ViewGroup.LayoutParams lp = holder.itemView
                    .getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    /**
     * Receives the holder inflated from layoutId and the value given to addHeader, updateHeader or
     * setHeaderAt for that header.
     */
    protected abstract void onBindHeader(StickyViewHolder holder, int position, int layoutId, Object value);

}
