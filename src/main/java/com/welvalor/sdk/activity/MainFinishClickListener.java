/*
 * Click handler that finishes the feedback main activity on any tap.
 */
package com.welvalor.sdk.activity;

import android.view.View;

class MainFinishClickListener implements View.OnClickListener {
    final FeedbackMainActivity activity;

    MainFinishClickListener(FeedbackMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
