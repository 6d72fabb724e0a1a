/*
 * Defines shared PermissionInfo constants for phone state, external storage writes and coarse
 * location, each pairing the manifest name with the user-facing reason shown in the settings
 * dialog.
 */
package com.valtaria.ihome.permission;

import android.Manifest;

public class Permissions {
    public static PermissionInfo PHONE_STATE = new PermissionInfo(Manifest.permission.READ_PHONE_STATE, "使用电话权限确定本机设备ID，以保证账号登录的安全性。");
    public static PermissionInfo STORAGE = new PermissionInfo(Manifest.permission.WRITE_EXTERNAL_STORAGE, "使用存储空间权限，以读取保存应用相关信息。");
    public static PermissionInfo LOCATION = new PermissionInfo(Manifest.permission.ACCESS_COARSE_LOCATION, "使用粗略定位权限，以获取所在城市信息，用于天气限行等信息查询服务。");
}
