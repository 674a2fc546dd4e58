/*
 * Sends every outcome of a FeedbackMineActivity page request through one deliver method, so errors
 * and successes share the same alive check, hand-off and footer reset.
 */
package com.welvalor.sdk.activity;

import com.welvalor.sdk.model.ListResult;
import com.welvalor.sdk.volley.request.NetCallback;

import java.util.Map;

/**
 * A page of the user's own feedback; a failure shows as no new items.
 */
class MineListCallback implements NetCallback {
    final FeedbackMineActivity activity;

    MineListCallback(FeedbackMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(String error, String url, long requestId) {
        deliver(null);
    }

    @Override
    public void onSuccess(String response, Map headers, String url, long requestId) {
        deliver(ListResult.fromJson(response));
    }

    private void deliver(ListResult result) {
        if (!activity.isActivityAlive()) {
            return;
        }
        // The footer is reset only after the result has been handed over, so it leaves its loading
        // state after the list is updated.
        FeedbackMineActivity.deliverListResult(activity, result);
        activity.listView.onBottomComplete();
    }
}
