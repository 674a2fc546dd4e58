/*
 * Handles the main screen's history request: results go to handleLoadResult, errors show a
 * load-failed toast, and the footer is reset in both cases.
 */
package com.welvalor.sdk.activity;

import com.welvalor.sdk.R;
import com.welvalor.sdk.model.ListResult;
import com.welvalor.sdk.volley.request.NetCallback;

import java.util.Map;

/**
 * The main screen's history page: shows it and keeps the first page as the cache.
 */
class ListLoadCallback implements NetCallback {
    final FeedbackMainActivity activity;

    ListLoadCallback(FeedbackMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(String error, String url, long requestId) {
        if (!activity.isActivityAlive()) {
            return;
        }
        activity.contentListView.onBottomComplete();
        activity.showToast(activity.getString(R.string.feedback_load_data_failed));
    }

    @Override
    public void onSuccess(String response, Map headers, String url, long requestId) {
        if (!activity.isActivityAlive()) {
            return;
        }
        // Captured before handleLoadResult runs, so the cache check uses the page this response
        // was for, even if that call changes page.
        boolean firstPage = activity.page == 0;
        ListResult result = ListResult.fromJson(response);
        activity.handleLoadResult(result);
        // A failed or unparsable result never reaches saveListToCache, so this response leaves the
        // existing cache untouched.
        if (result != null && result.isSuccess() && firstPage) {
            activity.saveListToCache(response);
        }
        activity.contentListView.onBottomComplete();
    }
}
