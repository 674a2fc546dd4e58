/*
 * Keeps the Volley request a source was bound to, so its url can be read later.
 */
package com.welvalor.sdk.volley.request;

import com.android.volley.Request;

public class RequestHolder implements RequestSource {
	protected Request request;

	protected String getUrl() {
		return request.getUrl();
	}

	public void setRequest(Request request) {
		this.request = request;
	}
}
