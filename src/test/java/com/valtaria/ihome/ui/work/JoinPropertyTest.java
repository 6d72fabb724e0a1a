/*
 * Drives the join-property screen through Phone text steps on a Robolectric device. Each test logs
 * in, then picks province, city, district, estate and the building levels down to a room. It
 * checks what each pick keeps or clears, when the estate list and the submit button appear, and
 * where a joined room is shown or refused. Every step goes through the shared phone field, so a
 * test must log in before calling any helper.
 */
package com.valtaria.ihome.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valtaria.ihome.Session;
import com.valtaria.ihome.ui.main.MainActivity;
import com.valtaria.ihome.util.UserManager;

import ihome.device.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Fixes the screen at 360×640 dp xhdpi with native rendering, so every test lays out the same
 * views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JoinPropertyTest {

    /**
     * Assigned by openJoin or by a test's own logIn; every helper below reads it.
     */
    private Phone phone;

    /** A new process opens no room; the test JVM keeps the one an earlier test opened. */
    @Before
    public void newProcess() {
        UserManager.setOftenRoom(null);
    }

    /** Logs in and opens the join screen from the main screen's button. */
    private void openJoin(String mobile) throws Exception {
        phone = Session.logIn(mobile, "123456");
        phone.perform("tap btn_join_property");
    }

    /**
     * Performs the steps in order and waits 500 ms once, after the last one. A check that needs a
     * settled screen partway through must split the steps into two calls.
     */
    private void steps(String... steps) throws Exception {
        for (String s : steps) {
            phone.perform(s);
        }
        phone.settle(500);
    }

    /**
     * Each field is tapped to open its picker, then the option is tapped by its shown text, in the
     * order province, city, district.
     */
    private void pickDistrict(String province, String city, String district) throws Exception {
        steps("tap tv_province", "tap " + province, "tap tv_city", "tap " + city, "tap tv_region", "tap " + district);
    }

    /**
     * Returns false both when find returns null and when it fails with AssertionError, so a view
     * that is not on screen reads as not shown instead of failing the test.
     */
    private boolean shown(String id) {
        try {
            return phone.find(id) != null;
        } catch (AssertionError e) {
            return false;
        }
    }

    @Test
    public void aUserWithNoRoomIsAskedToJoinAndTheRoomComesBackInTheList() throws Exception {
        // With this account, the visitor entry followed by 新增 must put JoinPropertyActivity on
        // top.
        phone = Session.logIn("13800000003", "123456");
        steps("tap tv_property_visitor", "tap 新增");
        assertTrue(phone.top() instanceof JoinPropertyActivity);
        pickDistrict("广东省", "广州市", "天河区");
        steps("tap 天河花园", "tap 1栋", "tap tv_building_num", "tap B座", "tap tv_unit_num", "tap 2单元",
                "tap tv_room_num", "tap 101", "tap btn_submit");
        assertTrue(phone.top() instanceof MainActivity);
        assertEquals("天河花园", phone.text("tv_plots_name"));
        // The room line joins the building, block, unit and room texts with no separator: 1栋 + B座
        // + 2单元 + 101.
        assertEquals("1栋B座2单元101", phone.text("tv_plots_room"));
    }

    @Test
    public void aDistrictWithoutEstatesSaysSo() throws Exception {
        openJoin("13800000000");
        pickDistrict("广东省", "广州市", "天河区");
        assertTrue(shown("rv_plots_list"));
        // Switching to 海珠区 must replace the estate list with the empty text.
        steps("tap tv_region", "tap 海珠区");
        assertEquals("该地区暂无物业", phone.text("tv_plots_list_empty"));
        assertFalse(shown("rv_plots_list"));
    }

    @Test
    public void repickingTheSameProvinceKeepsTheCityAndAnotherClearsIt() throws Exception {
        openJoin("13800000000");
        pickDistrict("广东省", "广州市", "天河区");
        // Re-picking the province already chosen keeps both lower picks. A different province
        // clears them, and the list falls back to its prompt.
        steps("tap tv_province", "tap 广东省");
        assertEquals("广州市", phone.text("tv_city"));
        assertEquals("天河区", phone.text("tv_region"));
        steps("tap tv_province", "tap 北京市");
        assertEquals("", phone.text("tv_city"));
        assertEquals("", phone.text("tv_region"));
        assertEquals("请先选择所在地区", phone.text("tv_plots_list_empty"));
    }

    @Test
    public void skippedLevelsArePickedUnseenAndSubmitWaitsForTheRoom() throws Exception {
        openJoin("13800000000");
        pickDistrict("广东省", "广州市", "天河区");
        steps("tap 珠江公寓", "tap 1座");
        // For 珠江公寓's 1座, neither the block picker nor the unit picker appears, yet submit stays
        // disabled until a room is picked.
        assertFalse(shown("tv_building_num"));
        assertFalse(shown("tv_unit_num"));
        assertFalse(phone.find("btn_submit").isEnabled());
        steps("tap tv_room_num", "tap 302");
        assertTrue(phone.find("btn_submit").isEnabled());
    }

    @Test
    public void anotherBuildingClearsTheUnitAndRoomAndARoomAlreadyJoinedIsRefused() throws Exception {
        openJoin("13800000000");
        pickDistrict("广东省", "广州市", "天河区");
        steps("tap 天河花园", "tap 1栋", "tap tv_building_num", "tap B座", "tap tv_unit_num", "tap 1单元",
                "tap tv_room_num", "tap 102", "tap tv_building_num", "tap B座");
        assertEquals("1单元", phone.text("tv_unit_num"));
        assertEquals("102", phone.text("tv_room_num"));
        steps("tap tv_building_num", "tap A座");
        assertEquals("", phone.text("tv_unit_num"));
        assertFalse(shown("tv_room_num"));
        assertFalse(shown("btn_submit"));
        steps("tap tv_unit_num", "tap 1单元", "tap tv_room_num", "tap 101", "tap btn_submit");
        // Room 101 is refused with this toast, and the screen stays on the join form.
        assertEquals("您已加入该房屋", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof JoinPropertyActivity);
    }
}
