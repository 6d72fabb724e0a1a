/*
 * Base for the footer row shown by LoadMoreWrapper. createViewHolder records the wrapper and hands
 * the context to the subclass to build a holder; setHolder must run before any show method, since
 * those work on holder.
 */
package com.valtaria.ihome.widget.recyclerview.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 自定义load item
 *
 */
public abstract class LoadMoreItem<T extends RecyclerView.ViewHolder> {

    protected static LoadMoreWrapper loadMoreWrapper;
    protected T holder;

    public T createViewHolder(LoadMoreWrapper loadMoreWrapper, ViewGroup parent) {
        // Stored statically so holder constructors can reach the wrapper; it always points to the
        // wrapper that last created a footer.
        LoadMoreItem.loadMoreWrapper = loadMoreWrapper;
        return onCreateViewHolder(loadMoreWrapper.getContext(), parent);
    }

    public final void setHolder(RecyclerView.ViewHolder holder) {
        this.holder = (T) holder;
    }

    /**
     * 显示正在加载
     */
    public abstract void showLoading();

    protected abstract T onCreateViewHolder(Context context, ViewGroup parent);

    /**
     * 显示无更多数据
     */
    public abstract void showNoMore();

    /**
     * 显示加载失败
     */
    public abstract void showLoadFailed();

}
