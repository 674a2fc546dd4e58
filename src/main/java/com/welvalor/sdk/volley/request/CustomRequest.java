package com.welvalor.sdk.volley.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.welvalor.sdk.volley.entity.BodyEntity;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A {@link Request} that delivers the raw network response.
 */
class CustomRequest extends Request {
	private final Response.Listener listener;
	private Object body = null;
	private BodyEntity bodyEntity = null;
	// RequestManager puts its headers into this map, so it is a live, mutable one.
	private final Map headers = new HashMap();

	public CustomRequest(int method, String url, Object body,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.body = body;
		this.listener = listener;

		// Only a RequestParams body becomes an entity; a Map body is used by getParams and a String
		// body by getBody.
		if (body != null && body instanceof RequestParams) {
			bodyEntity = ((RequestParams) body).toEntity();
		}
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		return Response.success(response,
				HttpHeaderParser.parseCacheHeaders(response));
	}

	/**
	 * Get the request params.
	 * 
	 * @return A {@link Map} of request params
	 */
	@Override
	protected Map getParams() {
		// A Map body is returned only when no entity was built, so the same data is never sent
		// both ways.
		if (bodyEntity == null && body != null && body instanceof Map) {
			return (Map) body;
		}

		return null;
	}

	@Override
	public Map getHeaders() {
		return headers;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void deliverResponse(Object response) {
		deliverSuccess((NetworkResponse) response);
	}

	@Override
	public String getBodyContentType() {
		// The entity's content type replaces the default only when an entity exists, e.g.
		// multipart once files were added.
		return (bodyEntity != null) ? bodyEntity.getContentType() : super
				.getBodyContentType();
	}

	protected void deliverSuccess(NetworkResponse response) {
		listener.onResponse(response);
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		if (body != null && (body instanceof String)) {
			String stringBody = (String) body;
			// An empty string yields no body rather than zero bytes.
			if(stringBody.length() == 0) return null;
			
			try {
				return stringBody.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		// If writing the entity fails, no body is sent at all rather than a partial one.
		if (bodyEntity != null) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				bodyEntity.writeTo(bos);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}

			return bos.toByteArray();
		} else {
			return super.getBody();
		}
	}
}
