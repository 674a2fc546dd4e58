/*
 * Keeps a single boolean preference, "permission_location_homepage", which reads as false until it
 * is granted; granting sets it to true and nothing in this class sets it back.
 */
package com.talbevia.location;

import com.veltetor.base.util.PreferenceUtils;
import com.talbevia.app.Browser;

public class LocationPermission {
    public static boolean isLocationHomepagePermissionGranted() {
        return PreferenceUtils.getBoolean(Browser.getApplication(), "permission_location_homepage", false);
    }

    public static void grantLocationHomepagePermission() {
        PreferenceUtils.putBoolean(Browser.getApplication(), "permission_location_homepage", true);
    }
}
