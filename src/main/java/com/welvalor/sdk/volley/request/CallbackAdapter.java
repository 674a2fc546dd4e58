package com.welvalor.sdk.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Serves as both success and error listener for one request, forwarding either outcome to a single
 * ResponseCallback with the request id given at creation.
 */
public class CallbackAdapter extends RequestHolder implements Response.ErrorListener, Response.Listener {
	private ResponseCallback mCallback;
	private long mRequestId = 0;

	public CallbackAdapter(ResponseCallback callback, long requestId) {
		this.mCallback = callback;
		this.mRequestId = requestId;
	}

	public void deliverResponse(NetworkResponse response) {
		mCallback.onSuccess(response.data, response.headers, getUrl(),
				mRequestId);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A null message falls back to this text plus the HTTP status, e.g. "Server Response Error
		// (500)".
		String error_message = "Server Response Error";
		try {
			if (error.getMessage() != null) {
				error_message = error.getMessage();
			} else {
				error_message += " (" + error.networkResponse.statusCode + ")";
			}
		} catch (Exception e) {
			// no network response available, keep the generic message
		}

		mCallback.onError(error_message, getUrl(), mRequestId);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object response) {
		deliverResponse((NetworkResponse) response);
	}
}
