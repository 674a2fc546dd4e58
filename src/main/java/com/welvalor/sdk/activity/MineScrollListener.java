/*
 * Set on the user's feedback list; every change of scroll state, whether starting, flinging or
 * stopping, hides the soft keyboard for the focused view.
 */
package com.welvalor.sdk.activity;

import android.view.View;
import android.widget.AbsListView;

import com.welvalor.sdk.util.ViewUtils;

/**
 * Scrolling the list hides the keyboard.
 */
class MineScrollListener implements AbsListView.OnScrollListener {
    final FeedbackMineActivity activity;

    MineScrollListener(FeedbackMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no keyboard owner to pass, so the call is skipped.
        if (focus != null) {
            ViewUtils.hideKeyboard(activity, focus);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
