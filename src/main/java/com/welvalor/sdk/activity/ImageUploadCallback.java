/*
 * Receives the outcome of one picture's upload and reports it to FeedbackMainActivity under the
 * picture's local id. Errors and unusable responses both end in finish with a null upload id.
 */
package com.welvalor.sdk.activity;

import com.welvalor.sdk.model.ApiResponse;
import com.welvalor.sdk.volley.request.NetCallback;

import java.util.Map;

/**
 * One picture's upload: the service's id for it on success; a failure marks the picture failed and
 * shows the message chosen for it.
 */
class ImageUploadCallback implements NetCallback {
    final FeedbackMainActivity activity;
    final String errorMessage;

    ImageUploadCallback(FeedbackMainActivity activity, String errorMessage) {
        this.activity = activity;
        this.errorMessage = errorMessage;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(String error, String url, long imageId) {
        finish(imageId, null);
    }

    @Override
    public void onSuccess(String response, Map headers, String url, long imageId) {
        ApiResponse result = ApiResponse.parse(response);
        String uploadId = null;
        // Only a parsed, successful response that has a data object yields an id; the null
        // fallback of optString keeps it null when "id" is missing.
        if (result != null && result.isSuccess() && result.getData() != null) {
            uploadId = result.getData().optString("id", null);
        }
        finish(imageId, uploadId);
    }

    private void finish(long imageId, String uploadId) {
        // Once the screen is finishing or destroyed, the result is dropped and no toast is shown.
        if (!activity.isActivityAlive()) {
            return;
        }
        activity.onImageUploaded(imageId, uploadId);
        if (uploadId == null) {
            activity.showToast(errorMessage);
        }
    }
}
