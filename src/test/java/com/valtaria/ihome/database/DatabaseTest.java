/*
 * Robolectric tests for local storage: the logged-in user kept through UserBeanStore and
 * UserManager, and the shipped region and plate-abbreviation tables. Each test builds users with
 * the user helper or reads the bundled tables, then checks lookups.
 */
package com.valtaria.ihome.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valtaria.ihome.bean.AbbreviationItem;
import com.valtaria.ihome.bean.Region;
import com.valtaria.ihome.bean.UserBean;
import com.valtaria.ihome.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Builds a user in login state 1 whose token is "t" plus the uid, so a token assertion shows
     * which row was read.
     */
    private static UserBean user(long uid, String name, long loginDate) {
        UserBean u = new UserBean();
        u.setUid(uid);
        u.setName(name);
        u.setMobile("13800000000");
        u.setToken("t" + uid);
        u.setLoginState(1);
        u.setLoginDate(loginDate);
        return u;
    }

    @Test
    public void loggedInUserIsStoredAndReadBack() {
        assertNull(UserBeanStore.getLoggedInUser());
        UserManager.saveLoginUser(user(42, "张三", 100));
        // Clearing the in-memory user makes the checks below depend on what was saved.
        UserManager.setCurrentUser(null);
        assertTrue(UserManager.isLoggedIn());
        UserBean stored = UserBeanStore.getLoggedInUser();
        assertEquals("张三", stored.getName());
        assertEquals("t42", UserManager.getUserToken());
    }

    @Test
    public void savingTheSameUidUpdatesItsRowAndLatestIsByLoginDate() {
        UserBeanStore.saveOrUpdate(user(7, "早", 100));
        UserBeanStore.saveOrUpdate(user(900, "另一位", 200));
        UserBean again = user(7, "晚", 300);
        // Uid 7 again with login date 300: two rows in total prove its row was updated, and
        // getLatestUser picks it over uid 900's date 200.
        UserBeanStore.saveOrUpdate(again);
        assertEquals(2, DataSupport.findAll(UserBean.class).size());
        assertEquals("晚", UserBeanStore.getLatestUser().getName());
        // With uid 7 set to state 0, uid 900 is the one row left in state 1, so getLoggedInUser
        // must return it.
        again.setLoginState(0);
        UserBeanStore.saveOrUpdate(again);
        assertEquals("另一位", UserBeanStore.getLoggedInUser().getName());
    }

    @Test
    public void regionsNarrowFromProvinceToDistrict() {
        RegionDatabase db = RegionDatabase.getInstance(RuntimeEnvironment.getApplication());
        Region guangdong = find(db.getProvinces(), "广东省");
        Region guangzhou = find(db.getCities(guangdong), "广州市");
        assertEquals(440100, guangzhou.getCode());
        Region tianhe = find(db.getCounties(guangzhou), "天河区");
        assertEquals(440106, tianhe.getCode());
        // A city name without its 市 suffix resolves to the same code as the city row.
        assertEquals(440100, db.getRegionCode("广州"));
        // An unknown name yields 1 rather than throwing.
        assertEquals(1, db.getRegionCode("不存在的城市"));
    }

    @Test
    public void plateAbbreviationsComeFromTheShippedTable() {
        List<AbbreviationItem> all = AbbreviationDatabase.getInstance(RuntimeEnvironment.getApplication())
                .getAllAbbreviations();
        assertEquals(31, all.size());
        assertEquals("京", all.get(0).getName());
        assertEquals(30, all.get(30).getIndex());
    }

    private static Region find(List<Region> regions, String name) {
        for (Region r : regions) {
            if (r.getName().equals(name)) {
                return r;
            }
        }
        // The message carries the list size, showing whether the name was absent or the list came
        // back empty.
        throw new AssertionError(name + " not in " + regions.size() + " regions");
    }
}
