/*
 * The host registers this through FeedbackManager so that the SDK's screens can hand it a
 * permission request.
 */
package com.welvalor.sdk;

import androidx.fragment.app.FragmentActivity;

/**
 * The host checks a permission for the SDK and reports the outcome through the result listener;
 * it returns whether it handled the check.
 */
public interface OnPermissionCheckListener {
    boolean onPermissionCheck(FragmentActivity activity, PermissionEum type,
            OnPermissionResultListener listener);
}
