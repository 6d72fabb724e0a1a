/*
 * Robolectric tests that drive the side menu's personal screens through a Phone handle. Most tests
 * log in with Session.logIn, open a menu entry with the menu helper, send taps and typing as
 * string commands to perform, and then check texts, toasts and the top activity. The @Before hook
 * calls Phone.newProcess before every test, and each login test sets phone again. Two tests use no
 * phone: they bind an adapter's rows by hand to check that a reused view holder shows the new
 * item's state. One test also fetches a page over the network with the http helper.
 */
package com.valtaria.ihome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valtaria.ihome.ApiConfig;
import com.valtaria.ihome.Session;
import com.valtaria.ihome.adapter.PersonalPropertyAdapter;
import com.valtaria.ihome.adapter.SurveyAdapter;
import com.valtaria.ihome.bean.EiqDisplayBean;
import com.valtaria.ihome.bean.PersonalProperty;
import com.valtaria.ihome.database.UserBeanStore;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.login.LoginActivity;
import com.valtaria.ihome.ui.personal.BulletinDetailActivity;
import com.valtaria.ihome.ui.personal.SettingsActivity;

import ihome.device.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

/** The side menu's personal jobs: my info, notices, public services, the survey, settings, and being logged out by a login elsewhere. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalTest {

    /**
     * Only the tests that log in set this field. The two adapter tests leave it unset, so they
     * must not call menu or choose, which both read it.
     */
    private Phone phone;

    /** Each start is a new process: nothing is left of an earlier test's user and rooms. */
    @Before
    public void newProcess() {
        Phone.newProcess();
    }

    /**
     * Settles both before and after the tap: the menu has to be open before its entry can be
     * tapped, and the longer second settle comes before the caller checks the screen that the
     * entry opened.
     */
    private void menu(String entry) throws Exception {
        phone.perform("tap iv_menu");
        phone.settle(1000);
        phone.perform("tap " + entry);
        phone.settle(1500);
    }

    /**
     * Reads a URL's whole body as UTF-8 text. The \A delimiter matches only at the start of input,
     * so a single next() returns everything. On an empty body next() throws NoSuchElementException
     * instead of returning an empty string. try-with-resources closes both the scanner and the
     * stream.
     */
    private static String http(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void myInfoShowsTheUserAndTheirProperties() throws Exception {
        phone = Session.logIn("13800000000", "123456");
        menu("ly_personal_info");
        assertEquals("张三", phone.text("tv_user_name"));
        assertEquals("13800000000", phone.text("tv_user_phone"));
        String screen = phone.screen();
        // The whole screen text is searched, so both manager lines count no matter which row views
        // hold them. The screen is also the assertion message, so a failure shows what was
        // actually there.
        assertTrue(screen, screen.contains("物业经理：陈经理") && screen.contains("物业经理：刘经理"));
    }

    @Test
    public void noticesPageByThemselvesAndOpenTheirDetail() throws Exception {
        phone = Session.logIn("13800000000", "123456");
        menu("tv_menu_bulletin");
        assertTrue(phone.find("停水通知").isShown());
        ((RecyclerView) phone.find("rv_list")).scrollToPosition(10);
        // A RecyclerView only has views for rows near the visible range. Scrolling to position 10
        // and settling comes before row 11 is tapped, a row the list only has once it has grown
        // past its first rows.
        phone.settle(1500);
        phone.perform("row rv_list 11");
        phone.settle(1000);
        assertEquals("秋季消防演练通知", phone.text("tv_bulletin_title"));
        phone.perform("back");
        phone.perform("back");
        // After two backs the first notice's title is tapped again where it now shows. The detail
        // screen must open from this path too, with the same title.
        phone.perform("tap 停水通知");
        phone.settle(1000);
        assertTrue(phone.top() instanceof BulletinDetailActivity);
        assertEquals("停水通知", phone.text("tv_bulletin_title"));
    }

    @Test
    public void publicServicesLoadEachTabWhenShownAndOpenATask() throws Exception {
        phone = Session.logIn("13800000000", "123456");
        menu("tv_menu_service");
        assertTrue(phone.find("公共照明检修").isShown());
        // The completed-tab task is absent from the whole screen until its tab is tapped, which
        // shows that the second tab loads only when it is shown.
        assertFalse(phone.screen().contains("消防设施巡检"));
        phone.perform("tap 已完成");
        phone.settle(1500);
        assertTrue(phone.find("消防设施巡检").isShown());
        phone.perform("tap 化粪池清掏");
        phone.settle(1000);
        assertEquals("负责人：吴师傅", phone.text("tv_responsible_person"));
    }

    /**
     * Picks an answer by the radio button's label inside the question's row.
     * findViewHolderForAdapterPosition returns null for a row that has no view, so question must
     * be a row that is currently laid out. The loop clicks every button whose label matches, and a
     * label that matches nothing clicks nothing.
     */
    private void choose(int question, String answer) {
        RecyclerView survey = (RecyclerView) phone.find("rv_survey");
        RadioGroup group = survey.findViewHolderForAdapterPosition(question).itemView.findViewById(R.id.rgp_choice);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).getText().toString().equals(answer)) {
                group.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void surveyRefusesAnUnansweredQuestionThenSendsAndLeavesTheMenu() throws Exception {
        phone = Session.logIn("13800000006", "123456");
        menu("tv_menu_survey");
        assertEquals("2026年度业主满意度调查", phone.text("tv_survey_title"));
        // Only the row at position 1 is answered, so the submit must be refused with the
        // incomplete-survey toast. That check comes without any settle.
        choose(1, "满意");
        phone.perform("tap tv_survey_submit");
        assertEquals("调查问卷填写不完善", ShadowToast.getTextOfLatestToast());
        // Answering the row at position 2 as well is enough for the next submit to reach the
        // success panel.
        choose(2, "不满意");
        phone.perform("tap tv_survey_submit");
        phone.settle(1000);
        assertTrue(phone.find("tv_tip_success").isShown());
        phone.perform("tap btn_success_back");
        phone.perform("tap iv_menu");
        phone.settle(1000);
        // After a successful submit the menu hides the survey entry (GONE), so the menu no longer
        // offers it.
        assertEquals(View.GONE, phone.top().findViewById(R.id.tv_menu_survey).getVisibility());
    }

    /** A row the list reuses for another question shows that question's answer, not the one it showed before. */
    @Test
    public void aReusedSurveyRowShowsItsOwnChoice() {
        // No login is needed here; a bare Activity serves as the context. One holder is created
        // with view type 1 and then bound to both positions, the way a RecyclerView reuses a row.
        SurveyAdapter adapter = new SurveyAdapter(Robolectric.setupActivity(Activity.class));
        EiqDisplayBean.SurveyItem[] items = new Gson().fromJson(
                "[{\"title\":\"保洁\",\"type\":1},{\"title\":\"安保\",\"type\":1}]", EiqDisplayBean.SurveyItem[].class);
        adapter.setData(Arrays.asList(items));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 1);
        RadioGroup group = row.itemView.findViewById(R.id.rgp_choice);
        adapter.onBindViewHolder(row, 0);
        // Clicking the button tagged "2" while the row shows item 0 records "2" as item 0's
        // result, as the last assertion confirms.
        group.findViewWithTag("2").performClick();
        // Item 1 has no answer, so the rebind must clear the check (-1 means none) and must not
        // copy item 0's answer into item 1's result.
        adapter.onBindViewHolder(row, 1);
        assertEquals(-1, group.getCheckedRadioButtonId());
        assertNull(items[1].getResult());
        // Binding back to item 0 has to restore its check from the result it stored, so the stored
        // answer survives the trip through item 1.
        adapter.onBindViewHolder(row, 0);
        assertEquals(group.findViewWithTag("2").getId(), group.getCheckedRadioButtonId());
        assertEquals("2", items[0].getResult());
    }

    /** A row the list reuses for a property with no contacts shows none, not the earlier property's. */
    @Test
    public void aReusedPropertyRowShowsNoEarlierContacts() {
        // The second property has only a project name, so its manager, telephone, work time and
        // mobile are absent from the JSON.
        PersonalPropertyAdapter adapter = new PersonalPropertyAdapter(Robolectric.setupActivity(Activity.class));
        adapter.setData(Arrays.asList(new Gson().fromJson("[{\"projectName\":\"天河花园\",\"name\":\"陈经理\","
                + "\"telephone\":\"020-38880000\",\"worktime\":\"9:00-18:00\",\"mobile\":\"13900000001\"},"
                + "{\"projectName\":\"白云山庄\"}]", PersonalProperty[].class)));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // The first bind fills these three contact views with the first property's values. After
        // the rebind to the bare property, each one must read as an empty string.
        for (int id : new int[]{R.id.tv_property_manager, R.id.tv_property_telephone, R.id.tv_property_mobile}) {
            assertEquals("", ((TextView) row.itemView.findViewById(id)).getText().toString());
        }
    }

    @Test
    public void changePasswordChecksTheRepeatAndTheOldOne() throws Exception {
        // This test changes this account's password, and the other tests log in with other
        // numbers.
        phone = Session.logIn("13800000004", "123456");
        menu("tv_menu_setting");
        phone.perform("tap tv_modify_pwd");
        // With all fields still empty, submit starts disabled.
        assertFalse(phone.find("btn_submit").isEnabled());
        phone.perform("type edt_old_pwd 000000");
        phone.perform("type edt_new_pwd abcdef");
        // The old password is also wrong here, yet the mismatch toast is the one shown, so the
        // repeat is checked before the old password.
        phone.perform("type edt_confirm_pwd abcdeg");
        phone.perform("tap btn_submit");
        assertEquals("新密码两次输入不一致", ShadowToast.getTextOfLatestToast());
        phone.perform("type edt_confirm_pwd abcdef");
        phone.perform("tap btn_submit");
        phone.settle(1000);
        // This check, unlike the mismatch one, follows a settle, so the wrong old password is only
        // reported after a wait.
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        phone.perform("type edt_old_pwd 123456");
        phone.perform("tap btn_submit");
        phone.settle(1000);
        assertTrue(phone.find("ly_success").isShown());
        Phone.elsewhere("13800000004", "abcdef"); // the new password logs in
    }

    @Test
    public void aboutOpensTheServersPageAndLogoutForgetsTheUser() throws Exception {
        phone = Session.logIn("13800000000", "123456");
        menu("tv_menu_setting");
        phone.perform("tap tv_about_app");
        // The WebView is checked through its Robolectric shadow, by the URL it was asked to load,
        // not by any rendered content.
        String url = shadowOf((WebView) phone.find("web")).getLastLoadedUrl();
        assertEquals(ApiConfig.ABOUT_US_URL, url);
        // The same URL is then fetched for real, so this test needs network access to the address
        // in ApiConfig.ABOUT_US_URL.
        assertTrue(http(url).contains("iHome"));
        phone.perform("back");
        phone.perform("tap btn_logout");
        // Cancelling the logout dialog must leave the settings screen on top. Only the second,
        // confirmed logout reaches login and clears the stored user.
        phone.perform("tap 取消");
        assertTrue(phone.top() instanceof SettingsActivity);
        phone.perform("tap btn_logout");
        phone.perform("tap 退出");
        phone.settle(1000);
        assertTrue(phone.top() instanceof LoginActivity);
        assertNull(UserBeanStore.getLoggedInUser());
    }

    @Test
    public void aLoginElsewhereShowsTheDialogAndReturnsToLogin() throws Exception {
        phone = Session.logIn("13800000006", "123456");
        // The same account logs in from another device. The next screen opened must then show the
        // logged-out dialog.
        phone.perform("elsewhere 13800000006 123456");
        menu("ly_personal_info");
        assertTrue(phone.find("已退出，您的账号已在其他设备上登录。").isShown());
        assertNotEquals("", ShadowToast.getTextOfLatestToast()); // the dialog alone tells of it
        // Confirming the dialog is what returns the app to the login screen.
        phone.perform("tap 确定");
        phone.settle(1000);
        assertTrue(phone.top() instanceof LoginActivity);
    }
}
