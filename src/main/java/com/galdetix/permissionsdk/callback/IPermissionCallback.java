package com.galdetix.permissionsdk.callback;

import com.galdetix.permissionsdk.model.PermissionResult;

/**
 * Outcome of a runtime permission request: the granted and the denied entries (never null), and
 * whether every entry was granted.
 */
public interface IPermissionCallback {
    void onRequestPermissionResult(PermissionResult[] success, PermissionResult[] fail, boolean allAllowed);
}
