/*
 * Holds the main screen and calls two of its methods on each click, opening the list first and
 * clearing the indicator second.
 */
package com.welvalor.sdk.activity;

import android.view.View;

class MainMineClickListener implements View.OnClickListener {
    final FeedbackMainActivity activity;

    MainMineClickListener(FeedbackMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the user's feedback list and clears the new-reply indicator together.
        activity.openMineActivity();
        activity.clearReplyIndicator();
    }
}
