/*
 * Permission result handler that opens the image selector only when permission was granted.
 */
package com.welvalor.sdk.activity;

import com.welvalor.sdk.OnPermissionResultListener;

class MainPermissionListener implements OnPermissionResultListener {
    final FeedbackMainActivity activity;

    MainPermissionListener(FeedbackMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionCheckResult(boolean result) {
        // The liveness check keeps the selector from opening for an activity already torn down.
        if (result && activity.isActivityAlive()) {
            activity.openImageSelector();
        }
    }
}
