/*
 * Serializable description of one room. It holds the owner id and the room's place in a property
 * company, building, cell and unit hierarchy, with both ids and names, plus the room number. It
 * also holds flags for frequent use, property enablement and a pending questionnaire. create
 * builds an instance from a UserBean's current room fields, and UserBean.updateDefaultProperty
 * copies these fields back, so the two classes map onto each other field by field.
 * getRoomDetailAddress joins the names into one display string.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;

/**
 * 房屋信息
 */

public class RoomInfo implements Serializable {

    /**
     * A long, matching UserBean's uid, which create copies into it.
     */
    private long ownersId;
    private String roomId;
    private String propertyCompanyId;
    private String propertyCompanyName;
    private String buildingId;
    private String buildingName;
    private String buildingCellId;
    private String buildingCellName;
    private String buildingUnitId;
    private String buildingUnitName;
    private String num;
    /**
     * Not filled by create, so it stays 0 for rooms built from a user.
     */
    private int noticeCount;
    private boolean oftenUse;
    private boolean propertyEnable;
    private boolean hasEiq;

    public long getOwnersId() {
        return ownersId;
    }

    public void setOwnersId(long ownersId) {
        this.ownersId = ownersId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public boolean isOftenUse() {
        return oftenUse;
    }

    public void setOftenUse(boolean oftenUse) {
        this.oftenUse = oftenUse;
    }

    public boolean isPropertyEnable() {
        return propertyEnable;
    }

    public void setPropertyEnable(boolean isPropertyEnable) {
        this.propertyEnable = isPropertyEnable;
    }

    public boolean isHasEiq() {
        return hasEiq;
    }

    public void setHasEiq(boolean hasEiq) {
        this.hasEiq = hasEiq;
    }

    /**
     * Copies the user's uid into ownersId and the room name into num, and sets oftenUse to true
     * unconditionally. It leaves noticeCount at 0 and hasEiq false, since the user bean carries
     * neither.
     */
    public static RoomInfo create(UserBean userBean) {
        // A null user yields null rather than an empty RoomInfo, so callers must check the result.
        if (userBean != null) {
            RoomInfo roomInfo = new RoomInfo();
            roomInfo.setOwnersId(userBean.getUid());
            roomInfo.setPropertyCompanyId(userBean.getPropertyCompanyId());
            roomInfo.setPropertyCompanyName(userBean.getPropertyCompanyName());
            roomInfo.setBuildingId(userBean.getBuildingId());
            roomInfo.setBuildingName(userBean.getBuildingName());
            roomInfo.setBuildingCellId(userBean.getBuildingCellId());
            roomInfo.setBuildingCellName(userBean.getBuildingCellName());
            roomInfo.setBuildingUnitId(userBean.getBuildingUnitId());
            roomInfo.setBuildingUnitName(userBean.getBuildingUnitName());
            roomInfo.setRoomId(userBean.getRoomId());
            roomInfo.setNum(userBean.getRoomName());
            roomInfo.setPropertyEnable(userBean.isPropertyEnable());
            roomInfo.setOftenUse(true);
            return roomInfo;
        }
        return null;
    }

    public String getRoomDetailAddress() {
        // Plain concatenation with no separators, and a null part shows as the text null. With
        // building "B3", cell "C2", unit "" and num "101", the result is "B3C2101".
        return buildingName + buildingCellName + buildingUnitName + num;
    }
}
