package com.welvalor.sdk.activity;

import android.view.View;

class MainNavClickListener implements View.OnClickListener {
    final FeedbackMainActivity activity;

    MainNavClickListener(FeedbackMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.commitFeedback();
    }
}
