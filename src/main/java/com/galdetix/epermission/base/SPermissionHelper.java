/*
 * Base for helpers of single special permissions that have no grant-result array. Subclasses
 * report state through isGranted, deliver it to an SPermissionCallback through checkPermission,
 * build a request of type T, and open a settings screen.
 */
package com.galdetix.epermission.base;

import android.app.Activity;
import android.content.Context;

import com.galdetix.epermission.callback.SPermissionCallback;

public abstract class SPermissionHelper<T> {

    protected Context context;

    public SPermissionHelper(Context context) {
        super();
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract T createRequest(SPermissionCallback callback);

    public abstract void openSettings(Activity activity, int requestCode);

    public abstract void checkPermission(SPermissionCallback callback);

    public abstract boolean isGranted();
}
