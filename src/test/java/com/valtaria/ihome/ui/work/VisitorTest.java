/*
 * Books visitors through the form and checks the paged My Visitors list, driving the phone by text
 * steps that settle 1000 ms after each batch. row() turns one list row into a single string, so a
 * whole row is compared in one assertion. The last test uses Session.holdNextRequest to keep a
 * next-page request pending while a booking refreshes the list. It then releases that request to
 * check which rows remain.
 */
package com.valtaria.ihome.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valtaria.ihome.Session;
import com.valtaria.ihome.owner.R;

import ihome.device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisitorTest {

    private Phone phone;

    /**
     * Waits 1000 ms once, after the whole batch, not after each step.
     */
    private void steps(String... steps) throws Exception {
        for (String s : steps) {
            phone.perform(s);
        }
        phone.settle(1000);
    }

    /** The texts of the visitor row whose name is shown, in the order name, date, phone, plate, party size. */
    private String row(String name) {
        View row = phone.find(name);
        // Climbs from the found text to the RecyclerView's direct child, which is the row root;
        // the found view must lie inside a RecyclerView.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        StringBuilder sb = new StringBuilder();
        // Each text is followed by a space and trim drops the last one, giving for example "小明
        // M月D日 电话：… 车牌：京A12345 2人".
        for (int id : new int[]{R.id.tv_name, R.id.tv_date, R.id.tv_phone, R.id.tv_plate_number, R.id.tv_people_count}) {
            sb.append(((TextView) row.findViewById(id)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void aBookingShowsTheSuccessPanelAndThenStandsInMyVisitors() throws Exception {
        phone = Session.logIn("13800000000", "123456");
        steps("drawer", "tap tv_menu_visitor");
        steps("tap iv_title_bar_right", "type edt_visitor_name 小明", "type edt_visitor_phone 13912340000",
                "tap tv_visit_date", "tap 明天", "tap tv_visitor_num", "tap 2人",
                "tap tv_plate_abbr", "tap 京", "type edt_plate_suffix A12345", "tap btn_submit");
        assertEquals("预约成功，请提醒访客按时到访", phone.text("tv_tip_success"));
        steps("tap btn_success_back");
        // Builds the expected date from today plus one day, without zero padding, to match the 明天
        // pick.
        LocalDate day = LocalDate.now().plusDays(1);
        assertEquals("小明 " + day.getMonthValue() + "月" + day.getDayOfMonth() + "日 电话：13912340000 车牌：京A12345 2人", row("小明"));
    }

    @Test
    public void aMissingFieldKeepsTheBookingFromBeingSent() throws Exception {
        phone = Session.logIn("13800000000", "123456");
        steps("tap tv_property_visitor", "type edt_visitor_name 小红", "tap tv_visit_date", "tap 后天",
                "tap tv_visitor_num", "tap 1人", "tap btn_submit");
        // With the phone field empty, submit is disabled and the success text never appears.
        assertFalse(phone.find("btn_submit").isEnabled());
        assertFalse(phone.screen().contains("预约成功"));
        steps("type edt_visitor_phone 13912340001");
        assertTrue(phone.find("btn_submit").isEnabled());
    }

    @Test
    public void myVisitorsLoadTheFirstPageThenTheNext() throws Exception {
        phone = Session.logIn("13800000001", "654321");
        steps("drawer", "tap tv_menu_visitor");
        // The first page holds 10 rows; one scroll brings one more, giving 11.
        assertEquals(10, Session.rows(phone));
        assertEquals("周一 11月30日 电话：13610000001 车牌：粤C10000 1人", row("周一"));
        steps("scroll rv_list 10");
        assertEquals(11, Session.rows(phone));
        steps("scroll rv_list 10");
        assertEquals("杨十一 11月20日 电话：13610000011 车牌：粤C10010 1人", row("杨十一"));
    }

    /** A booking made while the next page is still loading: the list refreshes with it, and the late page is not put after it. */
    @Test
    public void aRefreshDropsTheNextPageStillLoading() throws Exception {
        phone = Session.logIn("13800000001", "654321");
        steps("drawer", "tap tv_menu_visitor");
        // The scroll's page request stays pending until this Runnable is run.
        Runnable nextPage = Session.holdNextRequest();
        steps("scroll rv_list 10");
        steps("tap iv_title_bar_right", "type edt_visitor_name 小明", "type edt_visitor_phone 13912340000",
                "tap tv_visit_date", "tap 明天", "tap tv_visitor_num", "tap 2人", "tap btn_submit", "tap btn_success_back");
        nextPage.run();
        steps("scroll rv_list 10", "scroll rv_list 11");
        // 12 is the 11 visitors plus the new booking, so the released page added none of its rows
        // a second time.
        assertEquals(12, Session.rows(phone));
        assertEquals("韩十 11月21日 电话：13610000010 车牌：粤C10009 4人及以上", row("韩十"));
    }
}
