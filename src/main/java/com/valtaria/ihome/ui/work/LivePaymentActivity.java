/*
 * Hosts two tabs under one title: a pending-payment list and a payment-record list. It switches
 * tabs when another screen posts a matching NoticeEvent. Because it registers on the default
 * EventBus in onCreate and unregisters in onDestroy, events arrive only while the activity exists.
 */
package com.valtaria.ihome.ui.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valtaria.ihome.event.NoticeEvent;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseTabActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 生活缴费页面
 */

public class LivePaymentActivity extends BaseTabActivity {

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,LivePaymentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvPageTitle.setText(R.string.live_payment);
    }

    @Override
    protected void initView() {
        List<TabItem> tabs = new ArrayList<>();
        tabs.add(new TabItem(getString(R.string.should_pay_fee),new PendPaymentListFragment()));
        tabs.add(new TabItem(getString(R.string.pay_fee_record),new PaymentRecordListFragment()));
        setupTabs(tabs);
    }


    /**
     * Runs on the main thread because it changes the ViewPager. Only PAGE_LIVE_PAYMENT events
     * count, and the index must fall inside the adapter. With two tabs, 1 selects the record list,
     * while 2 or -1 is ignored. The switch is not animated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchPage(NoticeEvent event){
        if(event.isType(NoticeEvent.PAGE_LIVE_PAYMENT)
                && vpTab != null && vpTab.getAdapter() != null){
            int index = event.getPageIndex();
            if(index >= 0 && index < vpTab.getAdapter().getCount()){
                vpTab.setCurrentItem(index,false);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
