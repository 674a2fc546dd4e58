/*
 * Thin wrappers that fetch prebuilt PermissionResult entries from CommonPermissionSdkHelper.
 */
package com.talbevia.wifi.utils;

import com.galdetix.permissionsdk.model.PermissionResult;
import com.veltetor.compats.epermission.CommonPermissionSdkHelper;

/**
 * Permission entries the Wi-Fi view requests together; built by the app's permission configs.
 */
public class PermissionHelper {

    /**
     * showWarning is passed through unchanged to the location config builder.
     */
    public static PermissionResult createLocationPermission(boolean showWarning) {
        return CommonPermissionSdkHelper.buildLocationConfig(showWarning);
    }

    public static PermissionResult createStoragePermission() {
        return CommonPermissionSdkHelper.buildStorageConfig(false, null);
    }
}
