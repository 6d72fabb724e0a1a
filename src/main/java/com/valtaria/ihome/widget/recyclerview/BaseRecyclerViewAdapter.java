/*
 * Keeps a list of items for a RecyclerView, wires item click and long-click listeners, and leaves
 * row binding to subclasses through bindItem. onBindViewHolder is final: it attaches the listeners
 * first and then calls bindItem with the same item and position. Every method that changes the
 * list edits it first and then sends the matching RecyclerView notification, so the list and the
 * on-screen rows stay in step.
 */
package com.valtaria.ihome.widget.recyclerview;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView.Adapter的基类
 *
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter {

    /**
     * Null means no listener; onBindViewHolder wires a listener only when it is set, so a listener
     * set later reaches only rows bound after that.
     */
    protected OnItemClickListener<T> clickListener;
    protected OnItemLongClickListener<T> longClickListener;

    /**
     * The adapter's own list; the constructor and setData copy into it rather than keeping the
     * caller's list.
     */
    protected List<T> items = new ArrayList<>();

    protected Context context;
    protected LayoutInflater inflater;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public BaseRecyclerViewAdapter(Context context, List<T> list) {
        this(context);
        // A null or empty list leaves the adapter empty instead of failing.
        if (list != null && !list.isEmpty()) {
            this.items.addAll(list);
        }
    }

    @Override public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final T item = items.get(position);
        if (clickListener != null && holder.itemView != null) {
            // The position is stored on the row view because the holder outlives this bind; the
            // handlers read the tag at click time, and later insert and remove calls rebind the
            // shifted rows to refresh it.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    int pos = (int) holder.itemView.getTag();
                    clickListener.onItemClick(holder, item, pos);
                }
            });
        }
        if (longClickListener != null && holder.itemView != null) {
            holder.itemView.setTag(position);
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override public boolean onLongClick(View v) {
                    int pos = (int) holder.itemView.getTag();
                    return longClickListener.onItemLongClick(holder, item, pos);
                }
            });
        }
        // Runs after the listeners are attached, so a subclass may replace them for its own rows.
        bindItem(holder, item, position);
    }

    /**
     * 设置全部数据
     *
     */
    public void setData(List<T> list) {
        items.clear();
        // Unlike insertAll, an empty or null list still clears the old data.
        if (list != null && !list.isEmpty()) items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 在列表尾部添加多项数据
     *
     */
    public void addAll(List<T> list) {
        insertAll(items.size(), list);
    }

    /**
     * 在列表尾部插入一项
     *
     */
    public void add(T item) {
        insert(items.size(), item);
    }

    /**
     * 将指定集合数据插入列表的指定位置
     *
     */
    public void insertAll(int position, List<T> list) {
        // Invalid input is ignored silently; position may equal size, which appends. Example: 5
        // items, insertAll(2, three items) inserts rows 2 to 4 and rebinds rows 5 to 7.
        if (list == null || list.isEmpty()) return;
        if (position < 0 || position > items.size()) return;
        items.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
        // Rows after the inserted ones move down, so they are rebound to refresh their position tags.
        notifyItemRangeChanged(position + list.size(), items.size() - position - list.size());
    }

    /**
     * 将指定数据插入列表的指定位置
     *
     */
    public void insert(int position, T item) {
        // Null items are refused here, though set still accepts null.
        if (item == null) return;
        if (position < 0 || position > items.size()) return;
        items.add(position, item);
        notifyItemInserted(position);
        // As in insertAll: the rows below are rebound for their new position tags.
        notifyItemRangeChanged(position + 1, items.size() - position - 1);
    }

    /**
     * 刷新指定数据项
     *
     */
    public void refreshItem(int position) {
        if (position < 0 || position >= items.size()) return;
        notifyItemChanged(position);
    }

    /**
     * 替换指定位置的数据项
     *
     */
    public void set(int position, T item) {
        if (position < 0 || position >= items.size()) return;
        items.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * 移除指定位置的数据项
     *
     */
    public void remove(int position) {
        if (position < 0 || position >= items.size()) return;
        items.remove(position);
        notifyItemRemoved(position);
        // Rebinds every row from the removed index down, as insert does, to refresh their position
        // tags.
        notifyItemRangeChanged(position, items.size() - position);
    }

    /**
     * 移除多个指定数据项
     *
     */
    public void removeItems(int... positions) {
        // A single position takes the animated remove path; zero positions fall through and change
        // nothing.
        if (positions.length == 1) {
            remove(positions[0]);
            return;
        }
        List<T> removeList = new ArrayList<>();
        for (int position : positions) {
            if (position < 0 || position >= items.size()) continue;
            removeList.add(items.get(position));
        }
        if (!removeList.isEmpty()) {
            // removeAll drops every element equal to a collected one, so an equal item at a
            // position not asked for is removed too.
            items.removeAll(removeList);
            notifyDataSetChanged();
        }
    }

    /**
     * 清空所有数据项
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取指定位置的数据项
     *
     */
    public T get(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position < 0 || position >= items.size()) return null;
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * 获取所有数据项
     *
     */
    public List<T> getItems() {
        // The live list: changes made through it send no notifications.
        return items;
    }

    /**
     * 判断数据源是否为空
     *
     */
    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Called from onBindViewHolder for every row, after the click listeners are set up.
     */
    public abstract void bindItem(RecyclerView.ViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.longClickListener = listener;
    }

    protected String getString(@StringRes int id) {
        return context.getString(id);
    }

    protected String getFormattedString(@StringRes int id, Object... formatArgs) {
        return context.getString(id, formatArgs);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(RecyclerView.ViewHolder holder, T item, int position);
    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(RecyclerView.ViewHolder holder, T item, int position);
    }
}
