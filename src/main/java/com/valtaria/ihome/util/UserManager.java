/*
 * Keeps the logged-in user and the current and usual house in static fields. The user is loaded
 * lazily from UserBeanStore and written back through it, while both houses live only in memory.
 * logout clears all three, deletes the stored logged-in rows and restarts at the login screen.
 */
package com.valtaria.ihome.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valtaria.ihome.IHomeApplication;
import com.valtaria.ihome.bean.RoomInfo;
import com.valtaria.ihome.bean.UserBean;
import com.valtaria.ihome.database.UserBeanStore;
import com.valtaria.ihome.ui.login.LoginActivity;

import org.litepal.crud.DataSupport;

/**
 * 当前登录用户与当前房屋；用户经 UserBeanStore 保存
 */
public class UserManager {

    /**
     * Cache of the stored user; null means it is not loaded yet or the user has logged out.
     */
    private static UserBean currentUser;
    /**
     * 当前打开的房屋
     */
    private static RoomInfo houseInfo;
    /**
     * 常用房屋，关闭物业中心后回到它
     */
    private static RoomInfo secondHouseInfo;

    public static UserBean getCurrentUser() {
        // After logout clears the cache, the next call reads the store again.
        if (currentUser == null) {
            currentUser = UserBeanStore.getLoggedInUser();
        }
        return currentUser;
    }

    /**
     * Changes only the cache; saveCurrentUser or saveLoginUser must be called to store the user.
     */
    public static void setCurrentUser(UserBean user) {
        currentUser = user;
    }

    public static void saveLoginUser(UserBean user) {
        currentUser = user;
        UserBeanStore.saveOrUpdate(user);
    }

    /**
     * 保存对当前用户的修改
     */
    public static void saveCurrentUser() {
        // Saves whatever is cached, so a user must have been loaded or set before this call.
        UserBeanStore.saveOrUpdate(currentUser);
    }

    public static boolean isLoggedIn() {
        UserBean user = getCurrentUser();
        return user != null && user.isLogin();
    }

    public static String getUserToken() {
        UserBean user = getCurrentUser();
        return user == null ? null : user.getToken();
    }

    public static String getPropertyCompanyId() {
        return houseInfo == null ? null : houseInfo.getPropertyCompanyId();
    }

    public static String getRoomId() {
        return houseInfo == null ? null : houseInfo.getRoomId();
    }

    public static RoomInfo getHouseInfo() {
        return houseInfo;
    }

    public static void setHouseInfo(RoomInfo roomInfo) {
        houseInfo = roomInfo;
    }

    public static RoomInfo getSecondHouseInfo() {
        return secondHouseInfo;
    }

    public static void setSecondHouseInfo(RoomInfo roomInfo) {
        secondHouseInfo = roomInfo;
    }

    /**
     * 设置常用房屋，并作为当前房屋
     */
    public static void setOftenRoom(RoomInfo roomInfo) {
        // Afterwards both fields refer to the same object, so changes made through one are seen
        // through the other.
        houseInfo = roomInfo;
        secondHouseInfo = roomInfo;
    }

    /**
     * 退出登录：删除保存的登录用户，关闭所有页面并回到登录页
     */
    public static void logout(Context context) {
        // Removes every stored user whose loginState equals the logged-in value, before the caches
        // are cleared.
        DataSupport.deleteAll(UserBean.class, "loginState = ?", String.valueOf(UserBean.LOGIN_STATE_LOGIN));
        currentUser = null;
        houseInfo = null;
        secondHouseInfo = null;
        IHomeApplication.getInstance().finishAllActivities();
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK makes the login screen the only activity in a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 账号在其他设备登录后退出
     */
    public static void logoutExpired(Activity activity) {
        logout(activity);
    }
}
