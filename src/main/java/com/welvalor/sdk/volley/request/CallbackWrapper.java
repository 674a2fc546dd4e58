/*
 * Adapts the byte-level ResponseCallback to a NetCallback, decoding success bodies as UTF-8 text.
 * An Activity callback is kept only in activityRef and any other callback in listener, so at most
 * one field is set. Each method tries the referenced activity first and otherwise falls back to
 * listener, which is null for an activity callback, so events for a collected activity are
 * dropped.
 */
package com.welvalor.sdk.volley.request;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Map;

public class CallbackWrapper implements ResponseCallback {
	// activities are only weakly referenced so a pending request does not leak them
	private WeakReference activityRef;
	private NetCallback listener;

	public CallbackWrapper(NetCallback callback) {
		if (callback instanceof Activity) {
			activityRef = new WeakReference(callback);
		}else {
			listener = callback;
		}
	}

	@Override
	public void onStart() {
		NetCallback callback = null;
		if (activityRef != null) {
			callback = (NetCallback) activityRef.get();
			if (callback != null) {
				callback.onStart();
				return;
			}
		}
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	public void onError(String error, String url, long requestId) {
		NetCallback callback = null;
		if (activityRef != null) {
			callback = (NetCallback) activityRef.get();
			if (callback != null) {
				callback.onError(error, url, requestId);
				return;
			}
		}
		if (listener != null) {
			listener.onError(error, url, requestId);
		}
	}

	@Override
	public void onSuccess(byte[] response, Map responseHeaders, String url,
			long requestId) {
		// If decoding throws, value stays null and the callback still receives that null.
		String value = null;
		try {
			value = new String(response, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		NetCallback callback = null;
		if (activityRef != null) {
			callback = (NetCallback) activityRef.get();
			if (callback != null) {
				callback.onSuccess(value, responseHeaders, url,
						requestId);
				return;
			}
		}
		if (listener != null) {
			listener.onSuccess(value, responseHeaders, url, requestId);
		}
	}
}
