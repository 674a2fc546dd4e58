/*
 * Enumerates the permissions to check; its only constant is the storage one.
 */
package com.welvalor.sdk;

public enum PermissionEum {
    /**
     * 需要检测的权限
     */
    PERMISSION_STORGE,

    ;
}
