/*
 * Activity base that shows one pull-to-refresh, load-more list on the shared activity_base_list
 * layout. onCreate sets the layout, which through BaseActivity.setContentView binds the title,
 * list, refresh and empty-data views and runs the init hooks. A subclass then calls setupList with
 * its adapter. The class answers checkCanDoRefresh itself and leaves the other refresh and
 * load-more callbacks to subclasses.
 */
package com.valtaria.ihome.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.util.DensityUtils;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.widget.recyclerview.ListDivider;
import com.valtaria.ihome.widget.recyclerview.loadmore.LoadMoreWrapper;
import com.valtaria.ihome.widget.refresh.PtrRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class BaseListActivity<T extends BasePresenter> extends BaseActivity<T>
        implements LoadMoreWrapper.OnLoadMoreListener, PtrHandler {

    protected RecyclerView.ItemDecoration itemDecoration;
    protected LoadMoreWrapper loadMoreWrapper;
    protected LinearLayoutManager layoutManager;

    @BindView(R.id.iv_title_bar_left)
    protected ImageView ivTitleBarLeft;
    @BindView(R.id.tv_page_title)
    protected TextView tvPageTitle;
    @BindView(R.id.iv_title_bar_right)
    protected ImageView ivTitleBarRight;
    @BindView(R.id.ly_title_bar)
    protected Toolbar lyTitleBar;
    @BindView(R.id.rv_list)
    protected RecyclerView rvList;
    @BindView(R.id.ly_refresh)
    protected PtrRefreshLayout lyRefresh;
    @BindView(R.id.tv_empty_word)
    protected TextView tvEmptyWord;
    @BindView(R.id.tv_suggest_action)
    protected TextView tvSuggestAction;
    @BindView(R.id.ly_empty_data)
    protected LinearLayout lyEmptyData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list);
        ButterKnife.bind(this);
    }

    /**
     * Needs the views bound, so call it after setContentView, for example from initView. Call it
     * once, since each call adds another divider decoration.
     */
    protected void setupList(@NonNull RecyclerView.Adapter adapter) {

        lyRefresh.setPtrHandler(this);
        // 设置列表样式
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(layoutManager = new LinearLayoutManager(getActivityContext()));
        // 10 dp converted to pixels for the current screen, used as the gap between items.
        int dividerSize = DensityUtils.dp2px(getActivityContext(), 10.0F);
        itemDecoration = ListDivider.builder().size(dividerSize).build();
        rvList.addItemDecoration(itemDecoration);
        // The RecyclerView sees the wrapper, not the adapter itself, and this activity receives
        // the load-more callbacks. The empty View serves as the load-more footer.
        loadMoreWrapper = new LoadMoreWrapper(getActivityContext(), adapter, this);
        View view = new View(getActivityContext());
        loadMoreWrapper.setLoadMoreItem(view);
        rvList.setAdapter(loadMoreWrapper);
    }

    /**
     * 滚动到列表顶部并自动刷新。
     */
    protected void scrollToTopAndRefresh() {

        // The null checks let this be called before setupList or before binding without failing.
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
        // Tests rvList rather than the content argument, so pull-down follows the list's own
        // scroll position and is allowed only when the list is already at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rvList, header);
    }
}
