/*
 * Shows one paged list of complaints, with a boolean argument choosing between the completed and
 * the open set. That choice reaches the presenter, the adapter and the empty-state text.
 * Pull-to-refresh and load-more both ask the presenter for a page, and the presenter answers
 * through onComplaintPageLoaded on success or through onComplaintResult with a message on failure.
 * The fragment stays subscribed to the default EventBus from onCreate to onDestroy, so a newly
 * created complaint scrolls the list to the top and refreshes it.
 */
package com.valtaria.ihome.ui.work;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtaria.ihome.adapter.ComplaintListAdapter;
import com.valtaria.ihome.bean.Complaint;
import com.valtaria.ihome.event.ActionEvent;
import com.valtaria.ihome.presenter.ComplaintListPresenter;
import com.valtaria.ihome.callback2.ComplaintListCallback;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseListFragment;
import com.valtaria.ihome.util.ToastUtil;
import com.valtaria.ihome.widget.recyclerview.BaseRecyclerViewAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComplaintListFragment extends BaseListFragment<ComplaintListPresenter> implements ComplaintListCallback {

    private ComplaintListAdapter adapter;
    private boolean complete;

    /**
     * Stores the flag under "is_complete", the key onCreate reads back; keeping it in the
     * arguments bundle lets it survive fragment recreation.
     */
    public static ComplaintListFragment newInstance(boolean complete) {
        ComplaintListFragment fragment = new ComplaintListFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_complete", complete);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments bundle that newInstance sets.
        complete = getArguments().getBoolean("is_complete");
        // Paired with the unregister in onDestroy; without it refreshPage would never receive
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new ComplaintListPresenter(this, complete);
    }

    @Override
    public void initView() {
        tvEmptyWord.setText(complete ? R.string.tip_no_complaint_record : R.string.tip_no_complaint);
        // setFlags replaces every paint flag, so anti-aliasing is set again along with the
        // underline.
        tvSuggestAction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        adapter = new ComplaintListAdapter(getContext(), complete);
        setupList(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();

        tvSuggestAction.setOnClickListener(this);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<Complaint>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, Complaint item, int position) {
                ComplaintDetailActivity.start(getContext(), item.getId());
            }
        });
    }

    @Override
    protected boolean onLazyLoad() {
        // On a lazy load, starts a refresh from the top, then returns whatever the base class
        // decides.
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

    /**
     * With a pageSize of 20, a page of 20 items passes true to loadMoreFinished, while 7 items or
     * none passes false.
     */
    @Override
    public void onComplaintPageLoaded(boolean isRefresh, List<Complaint> result, int pageSize) {
        // Null and empty results are treated alike, which also keeps result.size() below from
        // being reached on null.
        boolean noData = result == null || result.isEmpty();
        // A refresh replaces the data and switches between the list and the empty view; a later
        // page only appends.
        if (isRefresh) {
            lyRefresh.refreshComplete();
            adapter.setData(result);
            rvList.setVisibility(noData ? View.GONE : View.VISIBLE);
            lyEmptyData.setVisibility(noData ? View.VISIBLE : View.GONE);
        } else {
            adapter.addAll(result);
        }
        // a full page means more items may follow
        loadMoreWrapper.loadMoreFinished(!noData && result.size() == pageSize);
    }

    @Override
    public void onComplaintResult(boolean isRefresh, String message) {
        // A failed refresh stops the spinner and toasts the message; a failed later page only
        // marks load-more failed, without a toast.
        if (isRefresh) {
            lyRefresh.refreshComplete();
            ToastUtil.showToast(message);
        } else {
            loadMoreWrapper.loadMoreFailed();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the suggestion link is handled here; other ids are left to the base class.
        if (view.getId() == R.id.tv_suggest_action) {
            startActivity(new Intent(getContext(), CreateComplaintActivity.class));
        }
    }

    /**
     * MAIN delivers the event on the UI thread whatever thread posted it; CreateComplaintActivity
     * posts ACT_CREATE_COMPLAINT after a successful submit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPage(ActionEvent event) {
        if (event.isType(ActionEvent.ACT_CREATE_COMPLAINT)) {
            scrollToTopAndRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the subscription so the bus holds no reference to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
