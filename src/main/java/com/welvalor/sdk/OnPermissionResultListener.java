/*
 * Callback that receives one pass or fail outcome of a permission check.
 */
package com.welvalor.sdk;

public interface OnPermissionResultListener {

    void onPermissionCheckResult(boolean isSuccess);
}
