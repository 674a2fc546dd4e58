/*
 * Abstract request body: subclasses give the Content-Type header value and write their encoded
 * bytes into an output stream.
 */
package com.welvalor.sdk.volley.entity;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A request body: its content type and the bytes it writes.
 */
public abstract class BodyEntity {
	public abstract String getContentType();

	public abstract void writeTo(OutputStream out) throws IOException;
}
