/*
 * Shows a paged, pull-to-refresh list of repair items; the isComplete argument chooses the
 * empty-state text, the presenter's query and the adapter mode. Refresh and load-more go to
 * RepairListPresenter, which reports back through onRepairListPageLoaded or onRepairResult, with
 * isClearData saying whether the page replaces or extends the list. Tapping an item opens
 * RepairDetailActivity, and the empty-state link opens CreateRepairActivity. While created, the
 * fragment listens on EventBus and refreshes from the top on pay, evaluate or create-repair
 * events.
 */
package com.valtaria.ihome.ui.work;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtaria.ihome.adapter.RepairListAdapter;
import com.valtaria.ihome.bean.RepairItem;
import com.valtaria.ihome.callback2.RepairListCallback;
import com.valtaria.ihome.event.ActionEvent;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.presenter.RepairListPresenter;
import com.valtaria.ihome.ui.BaseListFragment;
import com.valtaria.ihome.util.ToastUtil;
import com.valtaria.ihome.widget.recyclerview.BaseRecyclerViewAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 维修/保修页面，正在进行的，已经完毕的公用一个List,这里只需要改变参数就可以
 */

public class RepairListFragment extends BaseListFragment<RepairListPresenter> implements RepairListCallback {
    private RepairListAdapter adapter;
    private boolean isComplete;

    /**
     * Use this factory rather than the constructor; onCreate reads the is_complete argument it
     * stores.
     */
    public static RepairListFragment newInstance(boolean isComplete) {
        RepairListFragment fragment = new RepairListFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_complete", isComplete);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance.
        isComplete = getArguments().getBoolean("is_complete");
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Reads isComplete, so it relies on onCreate having already read the argument.
        presenter = new RepairListPresenter(this, isComplete);
    }

    @Override
    public void initView() {
        tvEmptyWord.setText(isComplete ? R.string.tip_no_repair_record : R.string.tip_no_repair);
        Drawable icon = ContextCompat.getDrawable(getContext(), R.mipmap.ic_empty_repair);
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its intrinsic
        // minimum first.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        tvEmptyWord.setCompoundDrawables(null, icon, null, null);

        tvSuggestAction.setText(R.string.i_want_repair);
        // setFlags replaces all paint flags, so anti-aliasing is set again together with the
        // underline.
        tvSuggestAction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        adapter = new RepairListAdapter(getContext(), isComplete);
        setupList(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvSuggestAction.setOnClickListener(this);
        // The adapter is created in initView, which must run before this method.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<RepairItem>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, RepairItem data, int realPosition) {
                RepairDetailActivity.start(getContext(), data.getId());
            }
        });
    }

    @Override
    protected boolean onLazyLoad() {
        // Each lazy load scrolls back to the top and starts a refresh, which reaches the presenter
        // through onRefreshBegin.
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
    public void onRepairListPageLoaded(boolean isClearData, List<RepairItem> addedItems, int pageSize) {
        // A null page counts as empty, which keeps the size check below from being reached with
        // null.
        boolean isDataEmpty = (addedItems == null || addedItems.isEmpty());
        // A refresh replaces the data and switches between the list and the empty view; a
        // load-more only appends.
        if (isClearData) {
            lyRefresh.refreshComplete();
            adapter.setData(addedItems);

            rvList.setVisibility(isDataEmpty ? View.GONE : View.VISIBLE);
            lyEmptyData.setVisibility(isDataEmpty ? View.VISIBLE : View.GONE);
        } else {
            adapter.addAll(addedItems);
        }

        //是否可以继续加载
        loadMoreWrapper.loadMoreFinished((isDataEmpty || (addedItems.size() != pageSize)) ? false : true);
    }

    @Override
    public void onRepairResult(boolean isClearData, String error) {
        // Refresh errors end the pull animation and show a toast; load-more errors only mark the
        // footer as failed.
        if (isClearData) {
            lyRefresh.refreshComplete();
            ToastUtil.showToast(error);
        } else {
            loadMoreWrapper.loadMoreFailed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_suggest_action:
                startActivity(new Intent(getContext(), CreateRepairActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPage(ActionEvent event) {
        // Pay, evaluate and create-repair events can all change the list, so any of them causes a
        // fresh reload from the top.
        if (event.isType(ActionEvent.ACT_PAY_SUCCESS) || event.isType(ActionEvent.ACT_EVALUATE_SUCCESS) || event.isType(ActionEvent.ACT_CREATE_REPAIR)) {
            scrollToTopAndRefresh();
        }
    }
}
