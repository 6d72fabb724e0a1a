/*
 * Adds a load-more footer after the rows, headers and footers of a wrapped adapter. The footer
 * counts only while it is enabled and visible, and starts hidden, so nothing loads until the
 * caller calls loadMoreFinished(true). Binding the footer in its loading state asks the listener
 * for one more page; the caller then reports the result with loadMoreFinished or loadMoreFailed.
 * setState turns each state change into an insert, remove or change of the footer row.
 */
package com.valtaria.ihome.widget.recyclerview.loadmore;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 一个包装者,给RV增加加载更多功能
 *
 */
public class LoadMoreWrapper extends RvAdapterWrapper {

    /**
     * load more viewType {@link RecyclerView.Adapter#getItemViewType(int)}
     */
    public static final int LOAD_MORE_VIEW_TYPE = Integer.MAX_VALUE;
    /**
     * 展示正在加载的TYPE
     */
    private final int STATE_DEFAULT = 1000;
    /**
     * 展示无更多数据的TYPE
     */
    private final int STATE_NO_MORE = 1010;
    /**
     * 加载错误展示重试
     */
    private final int STATE_FAILED = 1020;
    /**
     * May be null; the footer then shows loading but asks for nothing.
     */
    private OnLoadMoreListener listener;
    private LoadMoreItem loadMoreItem;
    private AtomicBoolean loadMoreEnabled;
    /**
     * Set once a request is posted and reset only by showLoadMore, so rebinding the same loading
     * footer never asks twice.
     */
    private AtomicBoolean loadRequested;
    private AtomicBoolean loadMoreVisible;
    private AtomicBoolean noMoreEnabled;
    /**
     * True shows a retry footer on failure; false hides the footer and retries on its own.
     */
    private AtomicBoolean failedEnabled;
    // Starts hidden (-1, see setState), as loadMoreVisible does, so the first show is an insert.
    private int state = -1;
    private Context context;

    public LoadMoreWrapper(Context context, @NonNull RecyclerView.Adapter adapter) {
        this(context, adapter, null);
    }

    public LoadMoreWrapper(Context context, @NonNull RecyclerView.Adapter adapter, OnLoadMoreListener listener) {
        super(adapter);
        this.context = context;
        loadMoreEnabled = new AtomicBoolean(true);
        loadRequested = new AtomicBoolean(false);
        loadMoreVisible = new AtomicBoolean(false);
        noMoreEnabled = new AtomicBoolean(false);
        failedEnabled = new AtomicBoolean(true);
        loadMoreItem = new DefaultLoadMoreItem();
        this.listener = listener;
    }

    @Override public int getItemCount() {
        // Example: 10 rows under the wrapper with the footer visible give 11; with it hidden or
        // disabled, 10.
        return super.getItemCount() + (loadMoreEnabled.get() && loadMoreVisible.get() ? 1 : 0);
    }

    @Override public int getItemViewType(int position) {
        // 底部
        if (position == super.getItemCount()) return LOAD_MORE_VIEW_TYPE;
        return super.getItemViewType(position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOAD_MORE_VIEW_TYPE) {
            return loadMoreItem.createViewHolder(this, parent);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == LOAD_MORE_VIEW_TYPE) {
            loadMoreItem.setHolder(holder);
            if (state == STATE_NO_MORE) {
                // 没有更多
                loadMoreItem.showNoMore();
            } else if (state == STATE_FAILED) {
                // 失败展示重试
                loadMoreItem.showLoadFailed();
            } else {
                // 显示加载更多
                loadMoreItem.showLoading();
                // Posted so the listener runs after the current bind pass rather than while
                // RecyclerView is laying out rows.
                if (!loadRequested.get() && listener != null) {
                    // 避免多次请求
                    loadRequested.set(true);
                    // 发起加载更多请求
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadMore();
                        }
                    });
                }
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Takes effect through getItemCount only; no notification is sent here.
     */
    public LoadMoreWrapper setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled.set(enabled);
        return this;
    }

    public LoadMoreWrapper setNoMoreEnabled(boolean enabled) {
        noMoreEnabled.set(enabled);
        return this;
    }

    public LoadMoreWrapper setFailedEnabled(boolean enabled) {
        failedEnabled.set(enabled);
        return this;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setLoadMoreItem(@NonNull LoadMoreItem loadMoreItem) {
        this.loadMoreItem = loadMoreItem;
    }

    /**
     * Uses a plain view as a silent footer: it shows no loading, no-more or failed state. A view can
     * sit in one row only, so a second holder (as for a change animation) gets a blank view.
     */
    public void setLoadMoreItem(@NonNull final View view) {
        setLoadMoreItem(new LoadMoreItem() {
            @Override
            protected RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
                return new HFViewHolder(view.getParent() == null ? view : new View(context));
            }

            @Override public void showLoading() { }

            @Override public void showNoMore() { }

            @Override public void showLoadFailed() { }
        });
    }

    private void setState(int state) {
        int preState = this.state;
        this.state = state;
        // Example: -1 to 1000 inserts the footer at the wrapped count, 1000 to 1010 changes it in
        // place, and 1010 to -1 removes it.
        if (preState > 0 && state < 0) {
            notifyItemRemoved(super.getItemCount());
        } else if (preState < 0 && state > 0) {
            notifyItemInserted(super.getItemCount());
        } else {
            notifyItemChanged(super.getItemCount());
        }
    }

    private void hideLoadMore() {
        loadMoreVisible.set(false);
        setState(-1);
    }

    private void showLoadMore() {
        // 复位
        loadRequested.set(false);
        loadMoreVisible.set(true);
        setState(STATE_DEFAULT);
    }

    private void showNoMoreOrHide() {
        if (noMoreEnabled.get()) {
            loadMoreVisible.set(true);
            setState(STATE_NO_MORE);
        } else {
            // Without a no-more footer, the end of the data just removes the footer.
            hideLoadMore();
        }
    }

    /**
     * 加载更多完毕
     *
     * @param hasNext 是否有更多数据，有则保留加载更多，否则显示"没有更多了" 或者 隐藏
     */
    public void loadMoreFinished(boolean hasNext) {
        if (hasNext) {
            showLoadMore();
        } else {
            showNoMoreOrHide();
        }
    }

    /**
     * 加载失败
     */
    public void loadMoreFailed() {
        if (failedEnabled.get()) {
            // The footer stays visible and rebinds with the retry text.
            setState(STATE_FAILED);
        } else {
            hideLoadMore();
            // 延迟再次显示正在加载
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoadMore();
                }
            }, 200);
        }
    }

    public int getState() {
        return state;
    }

    /**
     * 加载更多监听器
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
