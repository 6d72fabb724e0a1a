/*
 * Fragment counterpart of BaseListActivity. onCreate chooses fragment_base_list as the layout, so
 * BaseFragment inflates it and binds the list, refresh and empty-data views on the first
 * onViewCreated. A subclass then calls setupList with its adapter and provides the refresh and
 * load-more callbacks not implemented here.
 */
package com.valtaria.ihome.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.util.DensityUtils;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.widget.recyclerview.ListDivider;
import com.valtaria.ihome.widget.recyclerview.loadmore.LoadMoreWrapper;
import com.valtaria.ihome.widget.refresh.PtrRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 带列表的fragment的基础类，使用{@link PtrRefreshLayout}下拉刷新，{@link LoadMoreWrapper}加载更多。
 *
 */
public abstract class BaseListFragment<T extends BasePresenter> extends BaseFragment<T>
        implements LoadMoreWrapper.OnLoadMoreListener, PtrHandler {

    protected RecyclerView.ItemDecoration itemDecoration;
    protected LoadMoreWrapper loadMoreWrapper;
    protected LinearLayoutManager layoutManager;

    @BindView(R.id.rv_list)
    protected RecyclerView rvList;
    @BindView(R.id.tv_empty_word)
    protected TextView tvEmptyWord;
    @BindView(R.id.tv_suggest_action)
    protected TextView tvSuggestAction;
    @BindView(R.id.ly_empty_data)
    protected LinearLayout lyEmptyData;
    @BindView(R.id.ly_refresh)
    protected PtrRefreshLayout lyRefresh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before onCreateView, which inflates layoutId; onCreate always runs before it.
        setLayoutId(R.layout.fragment_base_list);
    }

    /**
     * Call after binding, such as from initView. BaseFragment runs initView once per instance, so
     * the divider and wrapper are not added again when the view is recreated.
     */
    protected void setupList(@NonNull RecyclerView.Adapter adapter) {
        lyRefresh.setPtrHandler(this);
        rvList.setHasFixedSize(true);
        // Uses getContext, so the fragment must be attached when this runs.
        rvList.setLayoutManager(layoutManager = new LinearLayoutManager(getContext()));
        int dividerSize = DensityUtils.dp2px(getContext(), 10.0F);
        itemDecoration = ListDivider.builder().size(dividerSize).build();
        rvList.addItemDecoration(itemDecoration);
        // This fragment is the load-more listener, and the empty View acts as the footer item.
        loadMoreWrapper = new LoadMoreWrapper(getContext(), adapter, this);
        View view = new View(getContext());
        loadMoreWrapper.setLoadMoreItem(view);
        rvList.setAdapter(loadMoreWrapper);
    }

    /**
     * 滚动到列表顶部并自动刷新。
     */
    protected void scrollToTopAndRefresh() {
        if (null != layoutManager) {
            layoutManager.scrollToPosition(0);
        }
        if (null != lyRefresh) {
            lyRefresh.autoRefresh();
        }
    }

    /**
     * 列表不能再向上滚动时才允许下拉刷新。
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down is allowed only when rvList is at its top, whatever content the frame passes
        // in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rvList, header);
    }
}
