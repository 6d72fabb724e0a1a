/*
 * Lists public service tasks that are either completed or under way; the is_complete argument
 * fixes which, and it is handed to the presenter when the presenter is created. Pull-to-refresh
 * and reaching the end of the list call the presenter's refresh and loadMore. Pages come back
 * through onPublicServicePageLoaded and errors through onPublicServiceResult, where the refresh
 * flag decides whether the list is replaced or extended. initEmptyView creates the adapter, which
 * initListener then uses to register the click listener that opens a task's detail screen.
 */
package com.valtaria.ihome.ui.personal;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtaria.ihome.adapter.PublicServiceAdapter;
import com.valtaria.ihome.bean.PublicServiceTask;
import com.valtaria.ihome.presenter.PublicServiceListPresenter;
import com.valtaria.ihome.callback2.PublicServiceListCallback;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseListFragment;
import com.valtaria.ihome.util.ToastUtil;
import com.valtaria.ihome.widget.recyclerview.BaseRecyclerViewAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class PublicServiceListFragment extends BaseListFragment<PublicServiceListPresenter> implements PublicServiceListCallback {

    private boolean complete;
    private PublicServiceAdapter adapter;

    /**
     * Always create the fragment through this factory. onCreate calls getBoolean on the arguments,
     * so a fragment without arguments would fail there on a null Bundle.
     */
    public static PublicServiceListFragment newInstance(boolean complete) {
        PublicServiceListFragment f = new PublicServiceListFragment();

        Bundle args = new Bundle();
        args.putBoolean("is_complete", complete);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        complete = args.getBoolean("is_complete");
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Uses complete, which onCreate sets from the arguments.
        presenter = new PublicServiceListPresenter(this, complete);
    }

    @Override
    public void initEmptyView() {
        tvEmptyWord.setText(complete ? R.string.tip_no_service_completed : R.string.tip_no_service_underway);
        Drawable topDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_empty_public_service);
        // Compound drawables are drawn only once bounds are set; here the bounds are the
        // drawable's own minimum size.
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        tvEmptyWord.setCompoundDrawables(null, topDrawable, null, null);
        tvSuggestAction.setText(null);

        adapter = new PublicServiceAdapter(getContext());
        setupList(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<PublicServiceTask>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, PublicServiceTask item, int position) {
                PublicServiceDetailActivity.start(getContext(), item);
            }
        });
    }

    @Override
    protected boolean onLazyLoad() {
        // Loading waits for the lazy-load point, then begins by scrolling to the top and
        // refreshing.
        scrollToTopAndRefresh();
        return super.onLazyLoad();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void onPublicServicePageLoaded(boolean isRefresh, List<PublicServiceTask> data, int pageSize) {
        // A null page counts as empty. A refresh replaces the list and shows either the list or
        // the empty view, while a later page is only appended. For pageSize 20, a page of 20 keeps
        // load-more open, and a page of 7 or 0 ends it.
        boolean isEmpty = data == null || data.isEmpty();
        if (isRefresh) {
            lyRefresh.refreshComplete();
            adapter.setData(data);
            rvList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            lyEmptyData.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        } else {
            adapter.addAll(data);
        }

        // A full page means more items may follow
        loadMoreWrapper.loadMoreFinished(!isEmpty && data.size() == pageSize);
    }

    @Override
    public void onPublicServiceResult(boolean isRefresh, String msg) {
        // A failed refresh ends the pull-to-refresh state and toasts msg. A failed page load only
        // marks load-more as failed, so msg is not shown in that case.
        if (isRefresh) {
            lyRefresh.refreshComplete();
            ToastUtil.showToast(msg);
        } else {
            loadMoreWrapper.loadMoreFailed();
        }
    }
}
