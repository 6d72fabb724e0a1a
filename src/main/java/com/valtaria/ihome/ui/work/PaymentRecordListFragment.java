/*
 * Shows a paged list of payment records. It reloads from the top on first lazy load, on
 * pull-to-refresh and when a pay-success event arrives on the event bus. Refresh asks the
 * presenter for a fresh first page, and the load-more callback asks it for the next page. The
 * presenter answers through onPaymentRecordPageLoaded or onPaymentRecordResult, whose reset flag
 * says whether the result replaces the list or extends it. The list views, refresh layout and
 * load-more wrapper come from BaseListFragment.
 */
package com.valtaria.ihome.ui.work;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.valtaria.ihome.adapter.PaymentRecordAdapter;
import com.valtaria.ihome.bean.PayOrder;
import com.valtaria.ihome.event.ActionEvent;
import com.valtaria.ihome.presenter.PaymentRecordListPresenter;
import com.valtaria.ihome.callback2.PaymentRecordListCallback;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseListFragment;
import com.valtaria.ihome.util.ToastUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentRecordListFragment extends BaseListFragment<PaymentRecordListPresenter> implements PaymentRecordListCallback {

    private PaymentRecordAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets refreshPage receive events; it must be matched by the unregister
        // in onDestroy, or the default bus keeps a reference to the destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The fragment passes itself as the callback, so presenter results come back to the two
        // on... methods below.
        presenter = new PaymentRecordListPresenter(this);
    }

    @Override
    public void initView() {
        adapter = new PaymentRecordAdapter(getContext());
        setupList(adapter);
        tvEmptyWord.setText(R.string.tip_no_payment_record);

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_empty_payment_record);
        // setCompoundDrawables draws using the drawable's existing bounds, so without this line
        // the icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvEmptyWord.setCompoundDrawables(null, drawable, null, null);
        tvSuggestAction.setText(null);
    }

    @Override
    protected boolean onLazyLoad() {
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
    public void onPaymentRecordPageLoaded(boolean reset, List<PayOrder> items, int pageSize) {
        // Null and empty count the same, and the flag also keeps items.size() below from being
        // called on null; with pageSize 20, a full page of 20 allows more loading and a page of 13
        // ends it.
        boolean isEmpty = items == null || items.isEmpty();

        // 若是刷新操作, 则刷新数据, 否则添加数据.
        if (reset) {
            lyRefresh.refreshComplete();
            adapter.setData(items);
            // Views switch between list and empty state only on a reset, so an empty appended page
            // leaves the list visible.
            rvList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            lyEmptyData.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        } else {
            adapter.addAll(items);
        }

        // 仅当列表不为空且本次返回的数据量等于 pageSize 时, 才允许继续加载更多.
        loadMoreWrapper.loadMoreFinished(!isEmpty && items.size() == pageSize);
    }

    @Override
    public void onPaymentRecordResult(boolean reset, String errorTip) {
        // A failed refresh stops the pull spinner and toasts the tip, while a failed load-more
        // lets the wrapper show its failed state without a toast.
        if (reset) {
            lyRefresh.refreshComplete();
            ToastUtil.showToast(errorTip);
        } else {
            loadMoreWrapper.loadMoreFailed();
        }
    }

    /**
     * 刷新列表方法.
     *
     * @param actionEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPage(ActionEvent actionEvent) {
        // Any other event type is ignored.
        if (actionEvent.isType(ActionEvent.ACT_PAY_SUCCESS)) {
            scrollToTopAndRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
