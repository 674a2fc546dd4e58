/*
 * Byte-based counterpart of NetCallback, for callers that want the body undecoded; the start and
 * error hooks match NetCallback's.
 */
package com.welvalor.sdk.volley.request;

import java.util.Map;

/**
 * The outcome of one request with the raw body bytes; the long is the id the request was sent
 * with.
 */
public interface ResponseCallback {
	void onStart();

	void onError(String error, String url, long requestId);

	void onSuccess(byte[] response, Map responseHeaders, String url, long requestId);
}
