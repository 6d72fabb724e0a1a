/*
 * Holds a runtime permission name and the user-facing text that explains why the app needs it.
 */
package com.valtaria.ihome.permission;

public class PermissionInfo {
    /**
     * 权限名字
     */
    public String name;
    /**
     * 权限描述
     */
    public String description;

    public PermissionInfo() {
    }

    public PermissionInfo(String name, String description) {
        this.name = name;
        this.description = description;
    }
}
