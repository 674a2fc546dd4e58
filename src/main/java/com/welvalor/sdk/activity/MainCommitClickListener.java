/*
 * Forwards every click to the owning screen's commitFeedback and holds no state of its own.
 */
package com.welvalor.sdk.activity;

import android.view.View;

class MainCommitClickListener implements View.OnClickListener {
    final FeedbackMainActivity activity;

    MainCommitClickListener(FeedbackMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.commitFeedback();
    }
}
