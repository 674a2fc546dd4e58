package com.galdetix.epermission.callback;

import android.content.Context;

import com.galdetix.epermission.base.SPermissionRequest;

/**
 * Outcome of a settings-switched permission (notification, listener access, overlay).
 */
public interface SPermissionCallback {
    /**
     * Runs before the settings page opens; returning true stops the request there.
     */
    boolean interceptRequest(Context context, SPermissionRequest request);

    void onGranted();

    void onDenied();
}
