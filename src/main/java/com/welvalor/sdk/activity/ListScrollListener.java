/*
 * Scroll listener for the feedback main list that hides the keyboard and drops focus whenever the
 * scroll state changes.
 */
package com.welvalor.sdk.activity;

import android.view.View;
import android.widget.AbsListView;

import com.welvalor.sdk.util.ViewUtils;

class ListScrollListener implements AbsListView.OnScrollListener {
    final FeedbackMainActivity activity;

    ListScrollListener(FeedbackMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            // The keyboard is hidden using the focused view before that view's focus is cleared.
            ViewUtils.hideKeyboard(activity, focus);
            focus.clearFocus();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
