/*
 * Builds a multipart/form-data body in memory as parts are added. Each add call appends a boundary
 * line, the part headers and the content to one byte buffer, and writeTo copies that buffer out
 * unchanged. Parts appear in the order they are added. The closing boundary is written only by a
 * file part passed isLast true, so that part must be added after all others.
 */
package com.welvalor.sdk.volley.entity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A multipart/form-data body of string and file parts; the part marked last closes the body.
 */
public class MultipartBodyEntity extends BodyEntity {
	/**
	 * The boundary is fixed when the instance is created, so getContentType and every part
	 * delimiter use the same value.
	 */
	private final String boundary = "----fb" + System.currentTimeMillis();
	private final ByteArrayOutputStream content = new ByteArrayOutputStream();

	@Override
	public String getContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	public void addStringPart(String name, String value) {
		write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
				+ "\"\r\n\r\n" + value + "\r\n");
	}

	public void addFilePart(String name, String fileName, InputStream stream, boolean isLast) {
		addTypedFilePart(name, fileName, stream, "application/octet-stream", isLast);
	}

	public void addTypedFilePart(String name, String fileName, InputStream stream,
			String contentType, boolean isLast) {
		write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
				+ "\"; filename=\"" + fileName + "\"\r\nContent-Type: " + contentType + "\r\n\r\n");
		// The whole stream is copied in 8 KB chunks. A read error is printed, and the part still
		// gets its trailing CRLF. The stream is closed in every case, so the caller must not reuse
		// it.
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = stream.read(buffer)) != -1) {
				content.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				stream.close();
			} catch (IOException ignored) {
			}
		}
		write("\r\n");
		if (isLast) {
			write("--" + boundary + "--\r\n");
		}
	}

	private void write(String text) {
		// Part headers and string values are always encoded as UTF-8.
		byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		content.write(bytes, 0, bytes.length);
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		content.writeTo(out);
	}
}
