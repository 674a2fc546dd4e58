package com.welvalor.sdk.volley.request;

import com.welvalor.sdk.volley.NetworkResponse;
import com.welvalor.sdk.volley.Request;
import com.welvalor.sdk.volley.Response;
import com.welvalor.sdk.volley.entity.BodyEntity;
import com.welvalor.sdk.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A {@link Request} that delivers the raw network response.
 */
class CustomRequest extends Request {
	private final Response.Listener listener;
	private Object body = null;
	private BodyEntity bodyEntity = null;

	public CustomRequest(int method, String url, Object body,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.body = body;
		this.listener = listener;

		// Only a RequestParams body becomes an entity; a Map body is used by O000000o and a String
		// body by O00000o0.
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
	protected Map O000000o() {
		// A Map body is returned only when no entity was built, so the same data is never sent
		// both ways.
		if (bodyEntity == null && body != null && body instanceof Map) {
			return (Map) body;
		}

		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void deliverResponse(Object response) {
		deliverSuccess((NetworkResponse) response);
	}

	@Override
	public String O00000Oo() {
		// The entity's content type replaces the default only when an entity exists, e.g.
		// multipart once files were added.
		return (bodyEntity != null) ? bodyEntity.getContentType() : super
				.O00000Oo();
	}

	protected void deliverSuccess(NetworkResponse response) {
		listener.onResponse(response);
	}

	@Override
	public byte[] O00000o0() {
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
			return super.O00000o0();
		}
	}
}
