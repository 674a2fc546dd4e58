/*
 * Describes one permission entry whose type, name and description are set once by the constructor.
 * The int permissionGet stays 0 until a caller assigns it directly.
 */
package com.talbevia.wifi.bean;

import com.veltetor.base.model.INoProGuard;

public class WIfiPermissionBean implements INoProGuard {

    public String permissionName;
    public String permissionInfo;
    public int permissionType;
    public int permissionGet;

    public WIfiPermissionBean(int permissionType,String permissionName, String permissionInfo) {
        this.permissionType = permissionType;
        this.permissionName = permissionName;
        this.permissionInfo = permissionInfo;
    }
}
