package com.welvalor.sdk.volley.request;

import com.welvalor.sdk.volley.Request;

/**
 * Only valid after setRequest; request stays null until then.
 */
public class RequestHolder implements RequestSource {
	protected Request request;

	protected String getUrl() {
		return request.O0000O0o();
	}

	public void setRequest(Request request) {
		this.request = request;
	}
}
