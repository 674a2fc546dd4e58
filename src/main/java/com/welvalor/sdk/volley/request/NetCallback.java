/*
 * Text-based counterpart of ResponseCallback, with the same start and error hooks; only the type
 * of the success payload differs.
 */
package com.welvalor.sdk.volley.request;

import java.util.Map;

/**
 * The outcome of one request, with the body decoded as text; the long is the id the request was
 * sent with.
 */
public interface NetCallback {
	void onStart();

	void onError(String error, String url, long requestId);

	void onSuccess(String response, Map responseHeaders, String url, long requestId);
}
