/*
 * Each click puts the footer into its loading state and then calls loadData; MineListCallback
 * later calls onBottomComplete to end that state.
 */
package com.welvalor.sdk.activity;

import android.view.View;

/**
 * The list's "load more" footer: loads the next page.
 */
class MineBottomListener implements View.OnClickListener {
    final FeedbackMineActivity activity;

    MineBottomListener(FeedbackMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.listView.startLoading();
        activity.loadData();
    }
}
