package com.welvalor.sdk.activity;

import android.view.View;

class MainActionClickListener implements View.OnClickListener {
    final FeedbackMainActivity activity;

    MainActionClickListener(FeedbackMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Runs the storage permission check instead of opening the picker directly.
        activity.checkStoragePermission();
    }
}
