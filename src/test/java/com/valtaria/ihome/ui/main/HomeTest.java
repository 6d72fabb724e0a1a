/*
 * Robolectric tests of the main screen: the rooms list behind the title, the property centre's
 * feed, weather, quick entries, banner and side menu, push registration and pressing back twice to
 * exit. Logged-in tests go through logIn, which also performs "allow" and settles. opens runs one
 * step, asserts the top activity's class and goes back, so several opens calls can run one after
 * another from the same screen. centre reads views from the fragment in ly_main_content because
 * the list header has the same ids. The chart test needs no login, and the class has no @Before.
 */
package com.valtaria.ihome.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushManager;
import com.valtaria.ihome.Session;
import com.valtaria.ihome.bean.WeatherBean;
import com.valtaria.ihome.database.UserBeanStore;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.react.ReactMainActivity;
import com.valtaria.ihome.ui.personal.BulletinActivity;
import com.valtaria.ihome.ui.personal.BulletinDetailActivity;
import com.valtaria.ihome.ui.personal.PersonalInfoActivity;
import com.valtaria.ihome.ui.personal.PublicServiceActivity;
import com.valtaria.ihome.ui.personal.SettingsActivity;
import com.valtaria.ihome.ui.personal.SurveyActivity;
import com.valtaria.ihome.ui.utility.ExpressQueryActivity;
import com.valtaria.ihome.ui.utility.LimitTrafficActivity;
import com.valtaria.ihome.ui.utility.WeatherActivity;
import com.valtaria.ihome.ui.work.ComplaintDetailActivity;
import com.valtaria.ihome.ui.work.CreateRepairActivity;
import com.valtaria.ihome.ui.work.JoinPropertyActivity;
import com.valtaria.ihome.ui.work.LivePaymentActivity;
import com.valtaria.ihome.ui.work.MyComplaintActivity;
import com.valtaria.ihome.ui.work.MyRepairActivity;
import com.valtaria.ihome.ui.work.MyVisitorActivity;
import com.valtaria.ihome.ui.work.RepairDetailActivity;
import com.valtaria.ihome.ui.work.VisitorBookingActivity;
import com.valtaria.ihome.widget.WeatherLineChart;

import ihome.device.Phone;
import ihome.device.WeChat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** The home screen: 周一 (13800000040) has 天河花园 1101 (default), 白云山庄 4011 (no property service) and 海珠花苑 4111 (no messages). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {

    private Phone phone;

    /**
     * Stores the phone in the field and also returns it.
     */
    private Phone logIn(String mobile) throws Exception {
        phone = Session.logIn(mobile, "123456");
        phone.perform("allow");
        phone.settle(1500);
        return phone;
    }

    /** The property centre's own view (it lies over the list, whose header has the same ids). */
    private <T extends View> T centre(int id) {
        // findFragmentById gives whatever fragment is currently in ly_main_content. getView() is
        // null if that fragment has no view, and findViewById returns null for an id that view
        // lacks.
        return ((FragmentActivity) phone.top()).getSupportFragmentManager()
                .findFragmentById(R.id.ly_main_content).getView().findViewById(id);
    }

    private void openMenu() throws Exception {
        phone.perform("tap iv_menu");
        phone.settle(200);
    }

    private void opens(String step, Class<?> screen) throws Exception {
        phone.perform(step);
        // The step string is the assertion message, so a failure names the entry. The back
        // afterwards returns to the screen the step started from, so the next opens call starts
        // there too.
        assertEquals(step, screen, phone.top().getClass());
        phone.perform("back");
    }

    @Test
    public void roomsListOpensTheCentreAndTheTitleBringsItBack() throws Exception {
        logIn("13800000040");
        assertEquals("天河花园", phone.text("tv_page_title"));
        phone.perform("tap tv_page_title");
        assertEquals("我的物业", phone.text("tv_page_title"));
        phone.find("iv_banner");
        phone.find("tv_property_weather");
        phone.find("btn_join_property");
        // The adapter holds 3 rows besides the rooms, so the room count is getItemCount() minus 3:
        // for example, 6 items means 3 rooms.
        assertEquals(3, ((RecyclerView) phone.find("rv_my_property_list")).getAdapter().getItemCount() - 3);
        // The rooms start at position 3, so row 5 is the third room, the one the title then names.
        phone.perform("row rv_my_property_list 5");
        assertEquals("海珠花苑", phone.text("tv_page_title"));
        assertTrue(centre(R.id.rv_center_list).isShown());
    }

    @Test
    public void centreFeedRowsOpenTheirDetailsAndNoticesDotTheTitle() throws Exception {
        logIn("13800000040");
        // The title's dot is visible while the default room's centre is shown, and it is GONE for
        // the room with no messages.
        assertEquals(View.VISIBLE, phone.find("iv_title_point").getVisibility());
        opens("row rv_center_list 1", BulletinDetailActivity.class);
        opens("row rv_center_list 4", RepairDetailActivity.class);
        opens("row rv_center_list 7", ComplaintDetailActivity.class);
        // Scrolling to row 10 brings the payment button into view before it is tapped.
        phone.perform("scroll rv_center_list 10");
        opens("tap 去缴费", LivePaymentActivity.class);
    }

    @Test
    public void centreTipsWhenThePropertyServiceIsOffOrHasNothing() throws Exception {
        logIn("13800000040");
        phone.perform("tap tv_page_title");
        phone.perform("row rv_my_property_list 4");
        phone.settle(500);
        // Row 4 is the room without property service: its tip replaces the feed, which must not be
        // shown.
        assertEquals("该物业暂未开通物业服务", ((TextView) centre(R.id.tv_property_tip)).getText().toString());
        assertTrue(!centre(R.id.rv_center_list).isShown());
        phone.perform("tap tv_page_title");
        phone.perform("row rv_my_property_list 5");
        phone.settle(500);
        assertEquals("暂无物业消息", ((TextView) centre(R.id.tv_property_tip)).getText().toString());
        assertEquals(View.GONE, phone.top().findViewById(R.id.iv_title_point).getVisibility());
    }

    @Test
    public void deletingTheDefaultRoomRemovesItFromTheListAndTheStoredUser() throws Exception {
        logIn("13800000041");
        phone.perform("tap tv_page_title");
        // A long press on the room offers delete, and the confirmation dialog must be accepted as
        // well.
        phone.perform("long 1栋101");
        phone.perform("tap 删除");
        phone.perform("tap 确定");
        phone.settle(500);
        assertEquals(1, ((RecyclerView) phone.find("rv_my_property_list")).getAdapter().getItemCount() - 3);
        assertEquals("1栋102", phone.text("tv_plots_room"));
        // The stored user no longer has a default room, so the repair quick entry asks the user to
        // add one.
        assertTrue(!UserBeanStore.getLoggedInUser().isHasOftenProperty());
        phone.perform("tap tv_property_repair");
        phone.find("您还没有常用物业，请先添加物业");
    }

    @Test
    public void theDefaultRoomSetFromTheListOpensOnTheNextStart() throws Exception {
        logIn("13800000042");
        phone.perform("tap tv_page_title");
        // Row 4 is the second room. Its set-default button stores that room's id as the logged-in
        // user's room.
        phone.perform("scroll rv_my_property_list 4");
        phone.perform("tap 设为常用");
        phone.settle(500);
        assertEquals("4011", UserBeanStore.getLoggedInUser().getRoomId());
        assertEquals("设为常用", phone.text("tv_set_default"));
        // After restart the title names the room saved as default, not the first room in the list.
        phone.perform("restart");
        phone.settle(2000);
        assertEquals("白云山庄", phone.text("tv_page_title"));
    }

    @Test
    public void weatherForTheLocatedCityShowsOnTheBannerAndTheCentre() throws Exception {
        logIn("13800000040");
        phone.perform("tap tv_page_title");
        assertEquals("13℃~21℃", phone.text("tv_temperature"));
        assertEquals("优", phone.text("tv_weather_quantity"));
        // Row 3 is the first room. Its centre has to show the same weather as the list's header,
        // which is read through centre because both use the same ids.
        phone.perform("row rv_my_property_list 3");
        assertEquals("13℃~21℃", ((TextView) centre(R.id.tv_temperature)).getText().toString());
        assertEquals("多云", ((TextView) centre(R.id.tv_weather)).getText().toString());
        assertEquals("优", ((TextView) centre(R.id.tv_weather_quantity)).getText().toString());
    }

    /** A chart made in code with a style attribute draws days whose lows are all the same as a flat curve. */
    @Test
    public void weatherChartDrawsEqualLows() {
        // Built in code with a null AttributeSet and defStyleAttr 0. The four lows are all equal,
        // so the highest and the lowest low are the same value.
        WeatherLineChart chart = new WeatherLineChart(RuntimeEnvironment.getApplication(), null, 0);
        chart.setData(Arrays.asList(new Gson().fromJson(
                "[{\"templow\":\"13\"},{\"templow\":\"13\"},{\"templow\":\"13\"},{\"templow\":\"13\"}]",
                WeatherBean.DailyWeather[].class)));
        // The chart is laid out at 720 by 300 and drawn on a bitmap of that size before its y
        // position is read.
        chart.layout(0, 0, 720, 300);
        chart.draw(new Canvas(Bitmap.createBitmap(720, 300, Bitmap.Config.ARGB_8888)));
        float y = chart.getYPosition(13f);
        // The y for 13 must lie strictly between 0 and 300. A NaN fails both comparisons, so it
        // would fail this check too.
        assertTrue(String.valueOf(y), y > 0 && y < 300);
    }

    @Test
    public void quickEntriesOpenTheirScreens() throws Exception {
        logIn("13800000040");
        phone.perform("tap tv_page_title");
        opens("tap tv_property_weather", WeatherActivity.class);
        opens("tap tv_property_limit", LimitTrafficActivity.class);
        opens("tap tv_property_express", ExpressQueryActivity.class);
        opens("tap tv_property_repair", CreateRepairActivity.class);
        opens("tap tv_property_visitor", VisitorBookingActivity.class);
        opens("tap tv_property_payment", LivePaymentActivity.class);
        opens("tap ly_rental_service", ReactMainActivity.class);
    }

    @Test
    public void withoutARoomTheListIsEmptyAndAQuickEntryAsksToJoin() throws Exception {
        logIn("13800000043");
        assertEquals("我的物业", phone.text("tv_page_title"));
        assertTrue(phone.find("tv_property_empty").isShown());
        phone.perform("tap tv_property_repair");
        phone.find("您还没有常用物业，请先添加物业");
        phone.perform("tap 新增");
        assertEquals(JoinPropertyActivity.class, phone.top().getClass());
    }

    @Test
    public void bannerSignsInWithWeChatToThePartnerPageAndQualityLifeOpensTheMiniProgram() throws Exception {
        logIn("13800000040");
        phone.perform("tap tv_page_title");
        phone.perform("tap iv_banner");
        phone.settle(1500);
        // The banner tap goes through WeChat sign-in first: its success toast comes before the
        // partner web page opens.
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertEquals(WebViewActivity.class, phone.top().getClass());
        String url = shadowOf((WebView) phone.top().findViewById(R.id.web)).getLastLoadedUrl();
        // The partner page URL must carry the WeChat user's unionid and nickname as query
        // parameters.
        assertTrue(url, url.startsWith("https://partner.example.com/kej/index.html?unionid=u_wx_user_1&nickname="));
        phone.perform("back");
        phone.perform("tap ly_excellent_life");
        // WeChat.miniPrograms records each mini program launch as one string; this check expects a
        // launch with the configured ids and the index page path.
        assertTrue(WeChat.miniPrograms.contains("wx0000000000000001 gh_000000000001 pages/index/index"));
    }

    @Test
    public void sideMenuShowsTheUserAndOpensEachEntry() throws Exception {
        logIn("13800000040");
        openMenu();
        assertEquals("周一", phone.text("tv_name"));
        assertEquals("13800000040", phone.text("tv_phone"));
        // entries and screens are parallel arrays of the same length: entry i must open
        // screens[i]. The collection entry and the rent-or-sale entry both open the React screen.
        String[] entries = {"ly_personal_info", "tv_menu_repair", "tv_menu_visitor", "tv_menu_complain", "tv_menu_payment",
                "tv_menu_bulletin", "tv_menu_service", "tv_menu_survey", "tv_menu_setting", "tv_menu_collection", "tv_menu_rent_sale"};
        Class<?>[] screens = {PersonalInfoActivity.class, MyRepairActivity.class, MyVisitorActivity.class, MyComplaintActivity.class,
                LivePaymentActivity.class, BulletinActivity.class, PublicServiceActivity.class, SurveyActivity.class,
                SettingsActivity.class, ReactMainActivity.class, ReactMainActivity.class};
        for (int i = 0; i < entries.length; i++) {
            opens("tap " + entries[i], screens[i]);
            // The menu is opened again after each back, before the next entry is tapped.
            openMenu();
        }
    }

    @Test
    public void sideMenuHidesTheEntriesTheRoomHasNoServiceFor() throws Exception {
        logIn("13800000040");
        phone.perform("tap tv_page_title");
        phone.perform("row rv_my_property_list 4");
        openMenu();
        // Row 4, the room with no property service, hides complaints, payment and the survey.
        for (int id : new int[]{R.id.tv_menu_complain, R.id.tv_menu_payment, R.id.tv_menu_survey}) {
            assertEquals(View.GONE, phone.top().findViewById(id).getVisibility());
        }
        phone.perform("back");
        phone.perform("tap tv_page_title");
        phone.perform("row rv_my_property_list 5");
        openMenu();
        // Row 5 has property service, so payment shows again, but the survey entry stays hidden.
        assertTrue(phone.find("tv_menu_payment").isShown());
        assertEquals(View.GONE, phone.top().findViewById(R.id.tv_menu_survey).getVisibility());
    }

    @Test
    public void theUsersPushAccountIsRegistered() throws Exception {
        logIn("13800000040");
        // XGPushManager reports the account the app registered for push after login.
        assertEquals("owners_40", XGPushManager.getAccount());
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        logIn("13800000040");
        // The first back only warns by toast and keeps MainActivity on top. The second back closes
        // the app.
        phone.perform("back");
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof MainActivity);
        phone.perform("back");
        assertTrue(phone.closed());
    }
}
