/*
 * Base of the SDK's permission requests: subclasses implement the four hooks and call execute to
 * start a PermissionActivity that drives them.
 */
package com.galdetix.epermission.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A permission request. execute() starts the SDK's PermissionActivity, which hands itself to
 * requestPermission(activity) and routes the permission or settings result to dispatchResult.
 */
public abstract class PermissionRequest {

    protected Context context;

    public PermissionRequest(Context context) {
        this.context = context;
    }

    public abstract void request();

    /**
     * Called with the host activity, which receives the system dialog's or settings page's result.
     */
    public abstract void requestPermission(Activity activity);

    /**
     * permissions and grantResults are null when the result comes back from a settings page.
     */
    public abstract void dispatchResult(String[] permissions, int[] grantResults);

    public abstract void notifyDenied();

    /**
     * Each call registers this request under a fresh id, so a request can execute again, as the
     * settings step does. NEW_TASK is needed because the stored context may be an application
     * context.
     */
    public void execute() {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(PermissionActivity.EXTRA_REQUEST, PermissionActivity.add(this));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
