/*
 * Stores and reads UserBean rows through LitePal's DataSupport, using uid as the key for writes.
 * saveOrUpdate looks up the stored row for a uid and updates it by row id, or saves a new row when
 * none exists. Other methods find the logged-in user by loginState, find the most recent user by
 * loginDate, or log every stored user.
 */
package com.valtaria.ihome.database;

import android.util.Log;

import com.valtaria.ihome.bean.UserBean;

import java.util.List;

import org.litepal.crud.DataSupport;

public class UserBeanStore {
    public static void saveOrUpdate(UserBean bean) {
        if (bean == null) return;
        // The returned value is the stored row id, which update below expects.
        long existingRowId = findRowIdByUid(bean.getUid());
        // A row id of -1 means no match, so only a found row is updated in place. Otherwise a new
        // row is saved.
        if (existingRowId > 0)
            bean.update(existingRowId);
        else
            bean.save();
    }

    public static int updateByUid(UserBean bean) {
        if (bean == null) return 0;
        // Updates every row with this uid and returns how many changed. It returns 0 for null
        // input or when no row matches.
        return bean.updateAll("uid=?", String.valueOf(bean.getUid()));
    }

    /**
     * 查询是否存在uid对应的用户
     *
     * @param uid uid
     * @return 存在时返回该用户的行id，否则返回-1
     */
    private static long findRowIdByUid(long uid) {
        List<UserBean> allSuggestions = DataSupport
                .where("uid=?", String.valueOf(uid))
                .find(UserBean.class);
        if (allSuggestions == null || allSuggestions.isEmpty()) return -1;
        // When several rows share a uid, the first one returned is used.
        return allSuggestions.get(0).getBaseObjId();
    }

    public static UserBean getLoggedInUser() {
        List<UserBean> allSuggestions = DataSupport
                .where("loginState=?", String.valueOf(UserBean.LOGIN_STATE_LOGIN))
                .find(UserBean.class);
        if (allSuggestions == null || allSuggestions.isEmpty()) return null;
        // When more than one row is marked as logged in, only the first one found is returned.
        return allSuggestions.get(0);
    }

    public static UserBean getLatestUser() {
        // Descending order, so the first row is the one with the latest loginDate.
        List<UserBean> allSuggestions = DataSupport.order("loginDate desc").find(UserBean.class);
        if (allSuggestions == null || allSuggestions.isEmpty()) return null;
        return allSuggestions.get(0);
    }

    public static void logAllUsers(String TAG) {
        List<UserBean> all = DataSupport.findAll(UserBean.class);
        for (UserBean info : all) {
            // Logs at error level, one line per stored user.
            Log.e(TAG, "userInfo===" + info.toString());
        }
    }
}
