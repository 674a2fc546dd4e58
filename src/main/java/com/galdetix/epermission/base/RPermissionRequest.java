/*
 * Base request for RPermissionHelper subclasses. The constructor passes the helper's Context up to
 * PermissionRequest and keeps the helper, while fluent setters store the permission names and
 * callback for subclasses.
 */
package com.galdetix.epermission.base;

import com.galdetix.epermission.callback.RPermissionCallback;

public abstract class RPermissionRequest<T extends RPermissionHelper> extends PermissionRequest {

    protected T helper;
    protected String[] permissions;
    protected RPermissionCallback callback;

    public RPermissionRequest(T helper) {
        super(helper.getContext());
        this.helper = helper;
    }

    /**
     * Keeps the varargs array reference as passed and returns this for chaining.
     */
    public RPermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public RPermissionRequest setCallback(RPermissionCallback callback) {
        this.callback = callback;
        return this;
    }
}
