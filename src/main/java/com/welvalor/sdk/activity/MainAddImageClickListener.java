/*
 * Holds the main screen and forwards every click on its view to that screen's storage permission
 * step.
 */
package com.welvalor.sdk.activity;

import android.view.View;

class MainAddImageClickListener implements View.OnClickListener {
    final FeedbackMainActivity activity;

    MainAddImageClickListener(FeedbackMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Runs the storage permission check instead of opening the picker directly.
        activity.checkStoragePermission();
    }
}
