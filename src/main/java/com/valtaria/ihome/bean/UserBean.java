/*
 * Logged-in user record, mapped from JSON through Gson annotations and stored through LitePal,
 * since it extends DataSupport. It holds the account fields, the token, the login state and date,
 * and a default property room given as company, building, cell, unit and room ids and names.
 * updateDefaultProperty copies a RoomInfo into those room fields, RoomInfo.create copies them
 * back, and isHasOftenProperty tests whether a default company is set. Province and city fall back
 * to fixed values when empty.
 */
package com.valtaria.ihome.bean;

import com.google.gson.annotations.SerializedName;
import com.valtaria.ihome.util.StringUtil;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 登录返回数据类
 */
public class UserBean extends DataSupport implements Serializable {

    /**
     * 0:退出登录
     */
    public static final int LOGIN_STATE_EXIT = 0;
    /**
     * 1:已登录
     */
    public static final int LOGIN_STATE_LOGIN = 1;
    /**
     * 2:被踢下线
     */
    public static final int LOGIN_STATE_KICKED = 2;
    /**
     * The local database id is named db_id in JSON, so an incoming id key goes to uid instead of
     * this field.
     */
    @SerializedName("db_id")
    private int id;
    /**
     * Gson maps the JSON key id here, keeping the server's user id apart from the database id
     * above.
     */
    @SerializedName("id")
    private long uid;
    private String mobile;
    private String name;
    private String token;
    private String propertyCompanyId;
    private String propertyCompanyName;
    private String buildingId;
    private String buildingName;
    private String buildingCellId;
    private String buildingCellName;
    private String buildingUnitId;
    private String buildingUnitName;
    private String roomId;
    private String roomName;
    private String province;
    private String city;
    /**
     * -1 means no state yet, distinct from the three LOGIN_STATE values.
     */
    private int loginState = -1;
    /**
     * Stays -1 until a login date is set.
     */
    private long loginDate = -1;
    private boolean propertyEnable;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPropertyCompanyId() {
        return propertyCompanyId;
    }

    public void setPropertyCompanyId(String propertyCompanyId) {
        this.propertyCompanyId = propertyCompanyId;
    }

    public String getPropertyCompanyName() {
        return propertyCompanyName;
    }

    public void setPropertyCompanyName(String propertyCompanyName) {
        this.propertyCompanyName = propertyCompanyName;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getBuildingCellId() {
        return buildingCellId;
    }

    public void setBuildingCellId(String buildingCellId) {
        this.buildingCellId = buildingCellId;
    }

    public String getBuildingCellName() {
        return buildingCellName;
    }

    public void setBuildingCellName(String buildingCellName) {
        this.buildingCellName = buildingCellName;
    }

    public String getBuildingUnitId() {
        return buildingUnitId;
    }

    public void setBuildingUnitId(String buildingUnitId) {
        this.buildingUnitId = buildingUnitId;
    }

    public String getBuildingUnitName() {
        return buildingUnitName;
    }

    public void setBuildingUnitName(String buildingUnitName) {
        this.buildingUnitName = buildingUnitName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getProvince() {
        // A province that StringUtil.isEmpty treats as empty reads back as the fixed default
        // province; the stored field is not changed.
        return StringUtil.isEmpty(province) ? "浙江省" : province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        // Same fallback as getProvince, with a fixed default city.
        return StringUtil.isEmpty(city) ? "杭州市" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getLoginState() {
        return loginState;
    }

    public void setLoginState(int state) {
        this.loginState = state;
    }

    /**
     * Only state 1 counts as logged in; exit, kicked and the initial -1 all read as false.
     */
    public boolean isLogin() {
        return loginState == LOGIN_STATE_LOGIN;
    }

    public long getLoginDate() {
        return loginDate;
    }

    public void setLoginDate(long loginDate) {
        this.loginDate = loginDate;
    }

    public boolean isPropertyEnable() {
        return propertyEnable;
    }

    public void setPropertyEnable(boolean isPropertyEnable) {
        this.propertyEnable = isPropertyEnable;
    }

    // XG账号
    public String getXGAccount() {
        // Prefixes the uid with owners_, so uid 42 gives owners_42 and an unset uid gives
        // owners_0.
        return "owners_" + uid;
    }

    /**
     * 更新常用物业
     */
    public void updateDefaultProperty(RoomInfo roomInfo) {
        // Copies every location field plus the enable flag, and the room number num lands in
        // roomName.
        if (roomInfo != null) {
            setPropertyCompanyId(roomInfo.getPropertyCompanyId());
            setPropertyCompanyName(roomInfo.getPropertyCompanyName());
            setBuildingId(roomInfo.getBuildingId());
            setBuildingName(roomInfo.getBuildingName());
            setBuildingCellId(roomInfo.getBuildingCellId());
            setBuildingCellName(roomInfo.getBuildingCellName());
            setBuildingUnitId(roomInfo.getBuildingUnitId());
            setBuildingUnitName(roomInfo.getBuildingUnitName());
            setRoomId(roomInfo.getRoomId());
            setRoomName(roomInfo.getNum());
            setPropertyEnable(roomInfo.isPropertyEnable());
        } else {
            // A null room clears only the company and room ids and leaves the names and other ids
            // as they were. isHasOftenProperty then reads false, because the company id is empty.
            setPropertyCompanyId("");
            setRoomId("");
        }
    }

    /**
     * 获取房屋详情地址
     */
    public String getRoomDetailAddress() {
        // Same concatenation as RoomInfo's, with roomName as the last part, so after
        // updateDefaultProperty both give the same text.
        return buildingName + buildingCellName + buildingUnitName + roomName;
    }

    public boolean isHasOftenProperty() {
        // True only when the company id is non-empty and parseIntSafe gives it a value above 0, so
        // "12" passes and "0" fails.
        return !StringUtil.isEmpty(propertyCompanyId) && StringUtil.parseIntSafe(propertyCompanyId) > 0;
    }

    @Override
    public String toString() {
        // Prints most fields but leaves out buildingUnitName, province, city and propertyEnable.
        return "UserBean{" +
                "id=" + id +
                ", uid=" + uid +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                ", token='" + token + '\'' +
                ", propertyCompanyId='" + propertyCompanyId + '\'' +
                ", propertyCompanyName='" + propertyCompanyName + '\'' +
                ", buildingId='" + buildingId + '\'' +
                ", buildingName='" + buildingName + '\'' +
                ", buildingCellId='" + buildingCellId + '\'' +
                ", buildingCellName='" + buildingCellName + '\'' +
                ", buildingUnitId='" + buildingUnitId + '\'' +
                ", roomId='" + roomId + '\'' +
                ", roomName='" + roomName + '\'' +
                ", loginState=" + loginState +
                ", loginDate=" + loginDate +
                '}';
    }
}
