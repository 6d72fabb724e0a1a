/*
 * Paged list of property notices. onCreate schedules a scroll-to-top refresh 200 ms in, and
 * onRefreshBegin and onLoadMore forward to the presenter's refresh and loadMore. Results come back
 * through onPagedListLoaded, and failures through onPagedResult. A refresh replaces the adapter
 * data and switches between the list and the empty view, while a further page is appended. Tapping
 * a notice opens its detail page by id.
 */
package com.valtaria.ihome.ui.personal;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtaria.ihome.adapter.BulletinListAdapter;
import com.valtaria.ihome.bean.Bulletin;
import com.valtaria.ihome.presenter.BulletinListPresenter;
import com.valtaria.ihome.callback2.PagedResultCallback;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseListActivity;
import com.valtaria.ihome.util.ToastUtil;
import com.valtaria.ihome.widget.recyclerview.BaseRecyclerViewAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * @目的: 物业公告列表页面
 */
public class BulletinActivity extends BaseListActivity<BulletinListPresenter> implements PagedResultCallback {

    /**
     * Set in initData and used by initListener, so initData has to run before initListener or the
     * click listener cannot attach.
     */
    private BulletinListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first load is started by scrollToTopAndRefresh 200 ms after creation, not by initData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                scrollToTopAndRefresh();
            }
        }, 200);

    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new BulletinListPresenter(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvPageTitle.setText(R.string.bulletin);
    }

    @Override
    protected void initData() {

        tvEmptyWord.setText(R.string.tip_no_bulletin);
        Drawable drawable = ContextCompat.getDrawable(getActivityContext(), R.mipmap.ic_empty_bulletin);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is sized
        // to its minimum width and height before being placed above the empty-state text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvEmptyWord.setCompoundDrawables(null, drawable, null, null);
        // No suggested action is offered when the notice list is empty.
        tvSuggestAction.setText(null);

        setupList(adapter = new BulletinListAdapter(this));
    }

    @Override
    protected void initListener() {
        super.initListener();

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<Bulletin>() {

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, Bulletin data, int position) {
                BulletinDetailActivity.start(getActivityContext(), data.getId());
            }
        });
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
    public void onPagedListLoaded(boolean isRefresh, List<Bulletin> data, int pageSize) {

        // A null list counts as empty. Load more stays on only when data.size() equals pageSize: with
        // pageSize 20, 20 items keep it on and 12 items turn it off.
        boolean isEmpty = null == data || data.isEmpty();

        if (isRefresh) {

            // The pull header is released on a successful refresh here and on a failed one in
            // onPagedResult, so it never stays stuck in the refreshing state.
            lyRefresh.refreshComplete();
            adapter.setData(data);
            rvList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            lyEmptyData.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        } else {

            // A later page only appends; the list and empty-view visibility stay as the last
            // refresh left them.
            adapter.addAll(data);
        }

        // 只有本次返回满页数据时才允许继续加载更多
        loadMoreWrapper.loadMoreFinished(!isEmpty && data.size() == pageSize);
    }

    @Override
    public void onPagedResult(boolean isRefresh, String msg) {

        // A failed refresh shows the message as a toast; a failed later page only switches load
        // more to its failed state, without the message.
        if (isRefresh) {

            lyRefresh.refreshComplete();
            ToastUtil.showToast(msg);
        } else {
            loadMoreWrapper.loadMoreFailed();
        }
    }
}
