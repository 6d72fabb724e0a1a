/*
 * Lists pending payment orders, keeps the selected orders' fees summed, and starts payment through
 * Alipay or WeChat. Every loaded order starts in the selection, and checkbox changes then adjust
 * totalFee and selectedIds together before updateTotalFee displays the sum and enables the pay
 * button. Tapping pay opens a dialog built on first use, which also creates both payment helpers.
 * The presenter then hands order data to onAlipayOrder or onWxPayOrder for the matching helper. A
 * successful payment opens PaySuccessActivity, for Alipay through its callback and for WeChat
 * through a TypeHolder bus event, and ACT_PAY_SUCCESS events reload the list.
 */
package com.valtaria.ihome.ui.work;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valtaria.ihome.adapter.PendPaymentAdapter;
import com.valtaria.ihome.bean.PayInfo;
import com.valtaria.ihome.bean.PayOrder;
import com.valtaria.ihome.event.ActionEvent;
import com.valtaria.ihome.event.TypeHolder;
import com.valtaria.ihome.presenter.PayPresenter;
import com.valtaria.ihome.callback2.PendingPaymentView;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.pay.PayWayDialog;
import com.valtaria.ihome.pay.alipay.AlipayPayer;
import com.valtaria.ihome.pay.wxpay.WXPayment;
import com.valtaria.ihome.ui.BaseFragment;
import com.valtaria.ihome.util.ToastUtil;
import com.valtaria.ihome.widget.refresh.PtrRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PendPaymentListFragment extends BaseFragment<PayPresenter> implements PendingPaymentView {

    // region: 布局声明.

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_empty_word)
    TextView tvEmptyWord;
    @BindView(R.id.tv_suggest_action)
    TextView tvSuggestAction;
    @BindView(R.id.ly_empty_data)
    LinearLayout lyEmptyData;
    @BindView(R.id.ly_refresh)
    PtrRefreshLayout lyRefresh;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ly_pay_bar)
    LinearLayout lyPayBar;

    // endregion

    private LinearLayoutManager layoutManager;

    private PendPaymentAdapter pendPaymentAdapter;

    /**
     * Running sum of the fees of the orders in selectedIds, kept in BigDecimal so string amounts
     * add without binary rounding.
     */
    private BigDecimal totalFee = new BigDecimal(0);

    /**
     * Ids sent to the presenter when paying; a set holds each id at most once.
     */
    private HashSet<String> selectedIds = new HashSet<>();

    private PayWayDialog payWayDialog;

    private AlipayPayer payProcessor;

    private WXPayment wxPayment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.fragment_pend_payment_list);
        // Registration in onCreate happens before any views are bound, which is why the refresh
        // helpers check for null; the unregister in onDestroy balances it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new PayPresenter(this);
    }

    @Override
    public void initView() {
        tvEmptyWord.setText(R.string.tip_no_pend_payment);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_empty_payment);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvEmptyWord.setCompoundDrawables(null, drawable, null, null);
        tvSuggestAction.setText(null);

        tvTotalFee.setTag(0);

        pendPaymentAdapter = new PendPaymentAdapter(getContext());
        setupRecyclerView(pendPaymentAdapter);
    }

    //  设置列表

    private void setupRecyclerView(RecyclerView.Adapter adapter) {
        // Declares that adapter changes do not change the RecyclerView's own size, letting it skip
        // a full relayout.
        rvList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        pendPaymentAdapter.setOnItemCheckedListener(new PendPaymentAdapter.CheckedListener() {
            @Override
            public void onItemChecked(boolean check, PayOrder item) {
                // The fee is a string parsed by BigDecimal, which throws NumberFormatException on
                // non-numeric text.
                String itemFee = item.getTotalFee();
                if (check) {
                    // Example: with 30.00 selected, checking a 12.50 order gives 42.50 and
                    // unchecking it returns to 30.00.
                    totalFee = totalFee.add(new BigDecimal(itemFee));
                    selectedIds.add(item.getId());
                } else {
                    totalFee = totalFee.subtract(new BigDecimal(itemFee));
                    selectedIds.remove(item.getId());
                }
                updateTotalFee();
            }
        });

        lyRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests rvList rather than the passed content view, so a pull starts a refresh
                // only when the list itself is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rvList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.refresh();
            }
        });

        // The fragment itself is the listener, and onClick dispatches on the view id.
        tvPay.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Calls super first so any click handling in BaseFragment still runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_pay:
                showPayWayDialog();
                break;
        }
    }

    @Override
    protected boolean onLazyLoad() {
        scrollToTopAndRefresh();
        return super.onLazyLoad();
    }

    protected void scrollToTopAndRefresh() {
        // layoutManager stays null until setupRecyclerView runs and lyRefresh until views are
        // bound, and a bus event can arrive before either.
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
        if (lyRefresh != null) {
            // autoRefresh makes the refresh layout call onRefreshBegin, which asks the presenter
            // to reload and leads to onOrdersLoaded.
            lyRefresh.autoRefresh();
        }
    }

    @Override
    public void onOrdersLoaded(List<PayOrder> items) {
        if (items != null && !items.isEmpty()) {
            // The total and selection are rebuilt from scratch, so every loaded order counts as
            // selected; fees "10" and "5.5" give 15.5.
            totalFee = new BigDecimal(0);
            selectedIds.clear();
            for (PayOrder item : items) {
                totalFee = totalFee.add(new BigDecimal(item.getTotalFee()));
                selectedIds.add(item.getId());
            }
            updateTotalFee();
            pendPaymentAdapter.setData(items);
            rvList.setVisibility(View.VISIBLE);
            lyPayBar.setVisibility(View.VISIBLE);
            lyEmptyData.setVisibility(View.GONE);
        } else {
            // Null or empty results hide the list and the pay bar and show the empty-state view.
            rvList.setVisibility(View.GONE);
            lyPayBar.setVisibility(View.GONE);
            lyEmptyData.setVisibility(View.VISIBLE);
        }
        // Runs in both branches so the pull spinner always stops.
        lyRefresh.refreshComplete();
    }

    @Override
    public void onRefreshError(String errorTip) {
        lyRefresh.refreshComplete();
        ToastUtil.showToast(errorTip);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onAlipayOrder(String info) {
        // payProcessor is created only when the pay dialog is first shown, so before that an order
        // here is ignored.
        if (payProcessor != null) {
            payProcessor.pay(info);
        }
    }

    @Override
    public void onWxPayOrder(PayInfo info) {

        if (wxPayment != null) {
            wxPayment.pay(info);
        }

    }

    private void updateTotalFee() {
        // Clamps a negative sum to zero, then enables paying only for a positive total, so a zero
        // total leaves the pay button disabled.
        totalFee = totalFee.doubleValue() < 0 ? new BigDecimal(0) : totalFee;
        // The plain decimal string of the sum, for example "42.50", fills the format argument of
        // the yuan string.
        tvTotalFee.setText(getString(R.string.dyna_unit_symbol_yuan, totalFee.toString()));
        tvPay.setEnabled(totalFee.doubleValue() > 0);
    }

    // region: 支付方式选择对话框.

    private void showPayWayDialog() {
        // The dialog and both payment helpers are built once and reused on later taps.
        if (payWayDialog == null) {
            payProcessor = new AlipayPayer(getActivity());
            payProcessor.setCallback(new AlipayPayer.PayCallback() {
                @Override
                public void onPayResult(boolean payResult) {/**付款后的结果**/
                    if (payResult) {
                        // A failed Alipay result opens nothing.
                        startActivity(new Intent(getContext(), PaySuccessActivity.class));
                    }
                }
            });

            wxPayment = new WXPayment(getActivity());

            payWayDialog = new PayWayDialog(getContext(), new PayWayDialog.ChooseWayListener() {
                @Override
                public void onChooseWay(int way) {
                    // Ids and total are read at the moment a way is chosen, so they reflect the
                    // latest checkbox state.
                    String[] ids = selectedIds.toArray(new String[0]);
                    // Way 1 goes to presenter.pay (Alipay), and any other value pays with WeChat.
                    if (way == 1) {
                        presenter.pay(ids, totalFee.toString());/**判断后 选择支付方式**/
                    } else {
                        presenter.payWithWeixin(ids, totalFee.toString());
                    }
                }
            });
        }
        // Shown on every tap, including the first.
        payWayDialog.show();
    }

    // endregion

    /**
     * 刷新列表方法.
     *
     * @param actionEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPage(ActionEvent actionEvent) {
        // Reloads after a successful payment; other event types are ignored.
        if (actionEvent.isType(ActionEvent.ACT_PAY_SUCCESS)) {
            scrollToTopAndRefresh();
        }
    }

    /**
     * WeChat results arrive as a bus event rather than through a helper callback, delivered on the
     * main thread where startActivity may be called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPaySuccess(TypeHolder holder) {/**付款成功后的通知**/
        // Only PAY_SUCCESS opens the success screen.
        if (holder.getValue() == TypeHolder.PAY_SUCCESS) {
            startActivity(new Intent(getContext(), PaySuccessActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
