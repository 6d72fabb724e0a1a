/*
 * Default footer for LoadMoreWrapper: a progress bar and a text line that show loading, no more
 * data, or a failed load. The wrapper calls setHolder before each show method, so holder always
 * refers to the bound footer. Clicking the footer retries only while it is enabled, which only
 * showLoadFailed does.
 */
package com.valtaria.ihome.widget.recyclerview.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtaria.ihome.owner.R;

/**
 * 默认的load more item
 */
public class DefaultLoadMoreItem extends LoadMoreItem {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        return createLoadHolder(context, parent);
    }

    protected LoadHolder createLoadHolder(Context context, ViewGroup parent) {
        return new LoadHolder(LayoutInflater.from(context).inflate(R.layout.layout_default_load_more, parent, false));
    }

    @Override
    public void showLoading() {
        // Disabling the row blocks the retry click while a load is running.
        holder.itemView.setEnabled(false);
        ((LoadHolder) holder).progressBar.setVisibility(View.VISIBLE);
        ((LoadHolder) holder).textView.setText("努力加载中...");
    }

    @Override
    public void showNoMore() {
        holder.itemView.setEnabled(false);
        ((LoadHolder) holder).progressBar.setVisibility(View.GONE);
        ((LoadHolder) holder).textView.setText("没有更多数据");
    }

    @Override
    public void showLoadFailed() {
        ((LoadHolder) holder).progressBar.setVisibility(View.GONE);
        ((LoadHolder) holder).textView.setText("加载失败，点击重试");
        // Only the failed state enables the row, so a tap here is the one way to retry.
        holder.itemView.setEnabled(true);
    }

    public static class LoadHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;
        public TextView textView;

        public LoadHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.pb_loading_more);
            textView = itemView.findViewById(R.id.tv_loading_more);

            // 失败点击重试
            // The static wrapper was stored just now by the wrapper creating this holder, so that
            // one is kept: another list's wrapper may be stored later.
            final LoadMoreWrapper wrapper = loadMoreWrapper;
            // Retrying calls loadMoreFinished(true), which returns the footer to loading and lets
            // its next bind request another page.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // 重试加载更多
                    wrapper.loadMoreFinished(true);
                }
            });
        }
    }
}
