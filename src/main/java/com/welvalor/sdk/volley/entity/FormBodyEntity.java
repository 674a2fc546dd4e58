/*
 * Turns a map of string keys and values into a URL-encoded form body. One charset is used for the
 * percent-encoding, for the charset named in the content type and for the final bytes.
 */
package com.welvalor.sdk.volley.entity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Map;

/**
 * String params as an application/x-www-form-urlencoded body.
 */
public class FormBodyEntity extends BodyEntity {
	private final Map params;
	private final String encoding;

	public FormBodyEntity(Map params, String encoding) {
		this.params = params;
		this.encoding = encoding;
	}

	@Override
	public String getContentType() {
		return "application/x-www-form-urlencoded; charset=" + encoding;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		StringBuilder body = new StringBuilder();
		// Pairs come out in the map's iteration order. Keys and values are cast to String, so an
		// entry that is not a String throws ClassCastException.
		for (Map.Entry entry : (Iterable<Map.Entry>) params.entrySet()) {
			// The separator goes before every pair but the first, so {a=1, b=x y} gives a=1&b=x+y.
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode((String) entry.getKey(), encoding)).append('=')
					.append(URLEncoder.encode((String) entry.getValue(), encoding));
		}
		out.write(body.toString().getBytes(encoding));
	}
}
