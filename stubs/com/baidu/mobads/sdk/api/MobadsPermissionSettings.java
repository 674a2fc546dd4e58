// Stand-in for the BD ad SDK (com.baidu.mobads.sdk.api): answers each load with one plain placeholder ad.
package com.baidu.mobads.sdk.api;

/** Privacy switches the host hands to the SDK. */
public final class MobadsPermissionSettings {
    private static boolean sLocation;

    private MobadsPermissionSettings() {
    }

    public static void setPermissionLocation(boolean allowed) {
        sLocation = allowed;
    }

    public static boolean isPermissionLocation() {
        return sLocation;
    }
}
