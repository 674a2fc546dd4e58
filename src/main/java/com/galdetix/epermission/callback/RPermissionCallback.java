package com.galdetix.epermission.callback;

/**
 * Callback type of the runtime-permission helper base classes.
 */
public interface RPermissionCallback {
}
