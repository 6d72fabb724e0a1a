/*
 * Drives the property-payment screen end to end through Session and the Phone helper: pending
 * bills are ticked and summed, paid by Alipay or WeChat, and must then appear under the records
 * tab. Alipay's PayTask is replaced by the PayingAlipay shadow, while the WeChat reply is built
 * and sent by the test itself. In both paths notifyPaid first posts the trade number to the
 * server's notify endpoint, so the server has marked it paid before the app checks. Helpers find
 * each tab's RecyclerView through the fragment manager of the top LivePaymentActivity and read row
 * views by adapter position.
 */
package com.valtaria.ihome.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valtaria.ihome.Session;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.owner.wxapi.WXPayEntryActivity;
import com.valtaria.ihome.ui.work.LivePaymentActivity;
import com.valtaria.ihome.ui.work.PaySuccessActivity;
import com.valtaria.ihome.ui.work.PaymentRecordListFragment;
import com.valtaria.ihome.ui.work.PendPaymentListFragment;
import com.valtaria.ihome.ui.work.RepairDetailActivity;

import ihome.device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private Phone phone;

    /** Alipay paying: it tells the server the trade is paid (as Alipay's notice does) and answers 9000. */
    @Implements(PayTask.class)
    public static class PayingAlipay {
        @Implementation
        protected String pay(String orderInfo, boolean showLoading) throws Exception {
            // Pulls the trade number out of the order string the app passes in; the assertion
            // fails the test if none is present.
            Matcher m = Pattern.compile("out_trade_no=([^&]+)").matcher(orderInfo);
            assertTrue(m.find());
            notifyPaid(m.group(1));
            return "resultStatus={9000};memo={};result={}";
        }
    }

    static void notifyPaid(String trade) throws Exception {
        // The base comes from the ihome.api.base.url system property, which the test run must set;
        // if it is missing, the URL begins with "null" and the constructor throws.
        URL url = new URL(System.getProperty("ihome.api.base.url") + "pay/notify.html?out_trade_no=" + trade);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod("POST");
        // Reading the response code sends the POST; any status but 200 fails the test.
        assertEquals(200, c.getResponseCode());
    }

    private void openBills(String mobile, String password) throws Exception {
        phone = Session.logIn(mobile, password);
        phone.perform("tap tv_property_payment");
        phone.settle(1500);
    }

    private RecyclerView bills() {
        return list(PendPaymentListFragment.class);
    }

    private View row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so a position off
        // screen ends in a NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Unticks every bill but the first, as a person does, and returns the first one's title. */
    private String tickOnlyFirst() {
        RecyclerView list = bills();
        // Starts at 1, so the first bill stays ticked while every later one is tapped off.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            phone.tap(row(list, i, R.id.cb_select));
        }
        phone.settle(300);
        return text(row(list, 0, R.id.ctv_title));
    }

    private List<String> titles(RecyclerView list, int id) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            // Rows that are not laid out, or that lack the view, are skipped, so only visible
            // titles are collected.
            if (h != null && h.itemView.findViewById(id) != null) {
                titles.add(text(h.itemView.findViewById(id)));
            }
        }
        return titles;
    }

    private RecyclerView list(Class<? extends Fragment> tab) {
        // The cast throws ClassCastException unless the payment screen is on top.
        for (Fragment f : ((LivePaymentActivity) phone.top()).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** The success page counts down and returns to the records, where the paid bill now is. */
    private void assertPaidAndBackToRecords(String title) {
        assertTrue(phone.top() instanceof PaySuccessActivity);
        assertEquals("缴费成功", phone.text("tv_page_title"));
        assertTrue(phone.text("tv_pay_success_count_down").endsWith("秒后返回缴费记录"));
        phone.settle(5000);
        assertTrue(phone.top() instanceof LivePaymentActivity);
        assertEquals(1, ((ViewPager) phone.find("vp_tab")).getCurrentItem());
        assertTrue(titles(list(PaymentRecordListFragment.class), R.id.tv_payment_title).contains(title));
        // Passes when the bills list is not shown; when it is, the paid title must be gone from
        // it.
        assertFalse(bills().isShown() && titles(bills(), R.id.ctv_title).contains(title));
    }

    @Test
    public void pendingBillsAreTickedAndSummed() throws Exception {
        openBills("13800000000", "123456");
        RecyclerView list = bills();
        // The first seed account has three pending bills, all ticked at first for 394.10;
        // unticking the first takes off 80.00, leaving 314.10.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(((CheckBox) row(list, 0, R.id.cb_select)).isChecked());
        assertEquals("¥394.10", phone.text("tv_total_fee"));
        phone.tap(row(list, 0, R.id.cb_select));
        phone.settle(300);
        assertEquals("¥314.10", phone.text("tv_total_fee"));
        phone.tap(row(list, 0, R.id.tv_see_repair_bill));
        phone.settle(1000);
        assertTrue(phone.top() instanceof RepairDetailActivity);
    }

    @Test
    public void alipayAndWechatAnswerUnpaidAndTheBillsStay() throws Exception {
        openBills("13800000000", "123456");
        phone.perform("tap tv_pay");
        phone.perform("tap tv_alipay");
        phone.settle(1500);
        // With no PayTask shadow, the Alipay attempt must end in the unfinished toast; the WeChat
        // one must end in the cancel toast, and neither may leave the screen or drop a bill.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        phone.perform("tap tv_pay");
        phone.perform("tap tv_wechat");
        phone.settle(1500);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof LivePaymentActivity);
        assertEquals(3, bills().getAdapter().getItemCount());
    }

    @Test
    public void withNoBillTickedPayDoesNothing() throws Exception {
        openBills("13800000000", "123456");
        RecyclerView list = bills();
        for (int i = 0; i < 3; i++) {
            phone.tap(row(list, i, R.id.cb_select));
        }
        phone.settle(300);
        assertEquals("¥0.00", phone.text("tv_total_fee"));
        // An unchanged window count shows the pay sheet never opened with a zero total.
        int windows = phone.windows().size();
        phone.perform("tap tv_pay");
        assertEquals(windows, phone.windows().size());
    }

    @Test
    @Config(shadows = PayingAlipay.class, instrumentedPackages = "com.alipay.sdk")
    public void paidByAlipayTheBillMovesToTheRecords() throws Exception {
        openBills("13800000001", "654321");
        String title = tickOnlyFirst();
        phone.perform("tap tv_pay");
        phone.perform("tap tv_alipay");
        phone.settle(1500);
        assertPaidAndBackToRecords(title);
    }

    @Test
    public void paidByWechatTheBillMovesToTheRecords() throws Exception {
        openBills("13800000001", "654321");
        String title = tickOnlyFirst();
        phone.perform("tap tv_pay");
        phone.find("tv_wechat").performClick();
        // The pay request the WeChat SDK sends to WeChat; here the test pays it, as WeChat would.
        Intent toWechat = null;
        // Each round runs Phone.run(20) and sleeps 20 ms, up to 300 rounds, until the app has
        // started the activity carrying the pay request; if none starts, toWechat stays null and
        // fromBundle below fails.
        for (int i = 0; i < 300 && toWechat == null; i++) {
            Phone.run(20);
            Thread.sleep(20);
            toWechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        PayReq req = new PayReq();
        req.fromBundle(toWechat.getExtras());
        // In this flow the prepay id is what reaches the notify endpoint as out_trade_no.
        notifyPaid(req.prepayId);
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = req.prepayId;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // The token key and the Args fields address the bundle to this app's WXPayEntryActivity,
        // which is where a WeChat answer arrives.
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "paid";
        args.launchMode = 0;
        args.bundle = answer;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        phone.settle(1500);
        assertPaidAndBackToRecords(title);
    }

    @Test
    public void recordsRefreshAndPageWithTheirFeeLines() throws Exception {
        openBills("13800000000", "123456");
        phone.perform("tap 缴费记录");
        phone.settle(1500);
        RecyclerView list = list(PaymentRecordListFragment.class);
        assertEquals("2026年11月物业管理费", text(row(list, 1, R.id.tv_payment_title)));
        assertEquals("2026-11-01至2026-11-30", text(row(list, 1, R.id.tv_fee_value)));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the list's end: the next page loads
        phone.settle(1500);
        list.scrollToPosition(10);
        phone.settle(300);
        assertEquals("2025年12月物业管理费", text(row(list, 10, R.id.tv_payment_title)));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    /** Bills paid while the records' next page is still loading: the records refresh with them, and the late page is not put after them. */
    @Test
    @Config(shadows = PayingAlipay.class, instrumentedPackages = "com.alipay.sdk")
    public void paidWhileTheRecordsNextPageLoadsTheRecordsStayWhole() throws Exception {
        openBills("13800000000", "123456");
        phone.perform("tap 缴费记录");
        phone.settle(1500);
        RecyclerView records = list(PaymentRecordListFragment.class);
        // From here the first request on the io scheduler, the records' next page, is held until
        // nextPage.run(); later requests, the payment among them, go through.
        Runnable nextPage = Session.holdNextRequest();
        records.scrollToPosition(10);
        phone.settle(300);
        phone.perform("tap 应缴费用");
        phone.perform("tap tv_pay");
        phone.perform("tap tv_alipay");
        // Longer than the success page's 5-second countdown, so the app is back on the refreshed
        // records while the page request is still held.
        phone.settle(6500);
        nextPage.run();
        phone.settle(1000);
        records.scrollToPosition(10);
        phone.settle(1500);
        // Had the late page been appended to the refreshed records, the count would exceed 14.
        assertEquals(14, records.getAdapter().getItemCount());
    }
}
