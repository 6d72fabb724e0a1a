/*
 * Base holder that binds one item of type T at its adapter position through the abstract bind.
 */
package com.valtaria.ihome.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView.ViewHolder基类
 */
public abstract class RecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
    public abstract void bind(T item, int position);
}
