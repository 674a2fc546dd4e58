/*
 * Network callback for the feedback commit that holds the main activity weakly, so a pending
 * request does not keep it alive. It routes success to onCommitSuccess and any failure to
 * showCommitError.
 */
package com.welvalor.sdk.activity;

import com.welvalor.sdk.model.ApiResponse;
import com.welvalor.sdk.volley.request.NetCallback;

import java.lang.ref.WeakReference;
import java.util.Map;

class WeakNetCallback implements NetCallback
{
    private WeakReference<FeedbackMainActivity> activityRef;

    public WeakNetCallback(FeedbackMainActivity owner)
    {
        activityRef = new WeakReference<FeedbackMainActivity>(owner);
    }

    @Override
    public void onError(String error, String url, long requestId)
    {
        // Results that arrive after the activity was collected or started finishing are dropped.
        if (activityRef.get() == null || activityRef.get().isFinishing())
        {
            return;
        }

        activityRef.get().showCommitError(null);
    }

    @Override
    public void onSuccess(String result, Map map, String url, long requestId)
    {
        if (activityRef.get() == null || activityRef.get().isFinishing())
        {
            return;
        }

        // A null parse result and a non-success response both show the error; only a parsed
        // response supplies its message, and onError always passes null.
        ApiResponse response = ApiResponse.parse(result);

        if (response != null && response.isSuccess())
        {
            activityRef.get().onCommitSuccess();
        }
        else
        {
            activityRef.get().showCommitError(response != null ? response.getMessage() : null);
        }
    }

    @Override
    public void onStart()
    {

    }
}
