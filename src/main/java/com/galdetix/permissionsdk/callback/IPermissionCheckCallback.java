package com.galdetix.permissionsdk.callback;

/**
 * Result of a check without a request.
 */
public interface IPermissionCheckCallback {
    void onCheckResult(String[] allowed, String[] denied);
}
