/*
 * Robolectric tests of the weather, traffic-limit and parcel-query screens. Each is reached after
 * Session.logIn, from a home-screen quick entry tapped either directly or through the open helper.
 * A last test only checks that a parcel's steps serialize. @Before resets the process before every
 * test. The weather test changes the JVM default time zone and restores it in a finally block, so
 * later code does not see the change.
 */
package com.valtaria.ihome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.valtaria.ihome.Session;
import com.valtaria.ihome.bean.LTCityBean;
import com.valtaria.ihome.bean.SignInfo;
import com.valtaria.ihome.util.DateUtils;

import ihome.device.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Collections;
import java.util.TimeZone;

/** The quick entries' tools: weather, traffic limits and parcel query. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ToolsTest {

    private Phone phone;

    /** Each start is a new process: nothing is left of an earlier test's user and rooms. */
    @Before
    public void newProcess() {
        Phone.newProcess();
    }

    /**
     * Logs in with the shared test password, taps a quick entry by its id, and settles before the
     * caller's checks.
     */
    private void open(String entry, String mobile) throws Exception {
        phone = Session.logIn(mobile, "123456");
        phone.perform("tap " + entry);
        phone.settle(1500);
    }

    @Test
    public void weatherShowsTheUsersCityThenPickedOnes() throws Exception {
        phone = Session.logIn("13800000000", "123456");
        phone.perform("allow");
        phone.settle(1500);
        assertEquals("13℃~21℃", phone.text("tv_temperature"));
        // The zone is saved first so that the finally block can put it back even when an assertion
        // inside fails.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00")); // far from China's: the date and the weekday still agree
        try {
            phone.perform("tap tv_property_weather");
            phone.settle(1500);
            // tv_date is parsed as yyyy/MM/dd, and its weekday is worked out apart from the app
            // and passed through DateUtils.translateWeekday. For example, a shown date that falls
            // on a MONDAY must put the translated MONDAY in tv_week.
            LocalDate shown = LocalDate.parse(phone.text("tv_date"), DateTimeFormatter.ofPattern("yyyy/MM/dd"));
            assertEquals(DateUtils.translateWeekday(shown.getDayOfWeek().name()), phone.text("tv_week"));
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals("广州市", phone.text("tv_city"));
        assertEquals("多云", phone.text("tv_weather"));
        assertEquals("空气质量：优", phone.text("tv_air_quality"));
        // The other-weather list must hold exactly 5 entries.
        assertEquals(5, ((RecyclerView) phone.find("rv_other_weather")).getAdapter().getItemCount());
        phone.perform("tap tv_province");
        phone.perform("tap 北京市");
        // Picking a province clears the city until a city is picked again, and only then does the
        // weather change.
        assertEquals("", phone.text("tv_city"));
        phone.perform("tap tv_city");
        phone.perform("tap 北京市");
        phone.settle(1000);
        assertEquals("晴", phone.text("tv_weather"));
        phone.perform("tap tv_province");
        phone.perform("tap 上海市");
        phone.perform("tap tv_city");
        phone.perform("tap 上海市");
        phone.settle(1000);
        // For a city with no weather data, the screen reports it by toast rather than showing
        // anything.
        assertEquals("暂无该城市的天气信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void limitsShowTheUsersCityThenAPickedCityAndDay() throws Exception {
        open("tv_property_limit", "13800000000");
        assertEquals("广州", phone.text("tv_city"));
        assertEquals("本地车辆不限行；外地车辆实行“开四停四”。", phone.text("tv_limit_summary"));
        // Limit data for 3 cities is stored locally through LitePal once the screen has opened.
        assertEquals(3, DataSupport.findAll(LTCityBean.class).size());
        phone.perform("tap tv_city");
        phone.perform("tap 北京");
        phone.settle(1000);
        phone.perform("tap tv_calendar");
        // next(MONDAY) is always strictly after today, so on a Monday it gives the date seven days
        // on and never today.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so getMonthValue() minus 1: for example, March (3)
        // is passed as 2.
        picker.updateDate(monday.getYear(), monday.getMonthValue() - 1, monday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle(1000);
        // The calendar label shows the picked day in yyyy-MM-dd, the same form as
        // LocalDate.toString.
        assertEquals(monday.toString(), phone.text("tv_calendar"));
        assertEquals("1和6", phone.text("tv_limit_num"));
        assertEquals("7:00-20:00", phone.text("tv_limit_time"));
    }

    @Test
    public void limitsOfACityWithoutAnyShowTheEmptyView() throws Exception {
        // This account's city has no limits, so the empty view is shown instead of a summary.
        open("tv_property_limit", "13800000004");
        assertEquals("杭州", phone.text("tv_city"));
        assertTrue(phone.find("ly_empty_data").isShown());
    }

    @Test
    public void parcelQueryWaitsForBothFieldsThenShowsTheStepsOrNothing() throws Exception {
        open("tv_property_express", "13800000000");
        phone.perform("type edt_order_id SF1234567890");
        // With only the number typed, query stays disabled; it needs the company as well.
        assertFalse(phone.find("btn_query").isEnabled());
        phone.perform("tap tv_company");
        phone.perform("tap 顺丰速运");
        phone.perform("tap btn_query");
        phone.settle(1000);
        assertEquals(3, ((RecyclerView) phone.find("rv_logistics_info")).getAdapter().getItemCount());
        assertTrue(phone.find("已签收，签收人：本人").isShown());
        // A number with no record must replace the earlier 3 steps with the empty view.
        phone.perform("type edt_order_id SF0000000000");
        phone.perform("tap btn_query");
        phone.settle(1000);
        assertTrue(phone.find("ly_empty_data").isShown());
    }

    /** A parcel's steps go to another screen as a Serializable extra, steps and all. */
    @Test
    public void parcelStepsSerialize() throws Exception {
        // writeObject throws NotSerializableException if SignInfo, or the item held in its list,
        // cannot be serialized. The one default SignItem makes sure the item class is checked too.
        SignInfo info = new SignInfo();
        info.setList(Collections.singletonList(new SignInfo.SignItem()));
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(info);
    }
}
