/*
 * Base for helpers that hold a Context and, through abstract methods, build a request of type T,
 * open a settings screen, turn a grant-result array into RPermissionCallback calls, and check the
 * current state.
 */
package com.galdetix.epermission.base;

import android.app.Activity;
import android.content.Context;

import com.galdetix.epermission.callback.RPermissionCallback;

public abstract class RPermissionHelper<T> {

    /**
     * Subclasses share this field, and RPermissionRequest reads it through getContext in its
     * constructor.
     */
    protected Context context;

    public RPermissionHelper(Context context) {
        super();
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract T createRequest(RPermissionCallback callback);

    public abstract void openSettings(Activity activity, int requestCode);

    public abstract void handleResult(int[] grantResults, RPermissionCallback callback);

    public abstract void checkPermission(RPermissionCallback callback);
}
