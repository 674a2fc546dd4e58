/*
 * A footer click handler on the main screen that asks the screen to load more of its feedback
 * list.
 */
package com.welvalor.sdk.activity;

import android.view.View;

class MainBottomListener implements View.OnClickListener {
    final FeedbackMainActivity activity;

    MainBottomListener(FeedbackMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Puts the list into its loading state before the request goes out.
        activity.contentListView.startLoading();
        activity.loadFeedbackList();
    }
}
