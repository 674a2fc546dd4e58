package com.welvalor.sdk.volley.request;

import android.net.Uri;

import com.welvalor.sdk.volley.entity.BodyEntity;
import com.welvalor.sdk.volley.entity.FormBodyEntity;
import com.welvalor.sdk.volley.entity.MultipartBodyEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A set of request parameters to be sent along with the request. They are
 * composed of a set of String parameters and file streams.
 */
public class RequestParams {
	/**
	 * Keys are unique in each map, so putting a key again replaces the earlier value; null keys,
	 * values and streams are dropped before reaching them.
	 */
	protected ConcurrentHashMap stringParams;
	protected ConcurrentHashMap fileParams;
	private static String encoding = "UTF-8";

	public RequestParams() {
		initMaps();
	}

	private void initMaps() {
		stringParams = new ConcurrentHashMap();
		fileParams = new ConcurrentHashMap();
	}

	public BodyEntity toEntity() {
		BodyEntity entity = null;
		// Any file switches the whole body to multipart, with the string params sent as parts;
		// otherwise the strings go as a form body.
		if (!fileParams.isEmpty()) {
			entity = new MultipartBodyEntity();
			for (Map.Entry entry : (Iterable<Map.Entry>) stringParams
					.entrySet()) {
				((MultipartBodyEntity) entity).addStringPart((String) entry.getKey(),
						(String) entry.getValue());
			}

			int currentIndex = 0;
			// isLast is true only for the final entry in iteration order.
			int lastIndex = fileParams.entrySet().size() - 1;

			for (Map.Entry entry : (Iterable<Map.Entry>) fileParams
					.entrySet()) {
				FilePart file = (FilePart) entry.getValue();
				if (file.stream != null) {
					boolean isLast = currentIndex == lastIndex;
					String contentType = file.contentType;
					String name = (String) entry.getKey();

					if (contentType != null) {
						((MultipartBodyEntity) entity).addTypedFilePart(name, file.getFileName(),
								file.stream, file.contentType, isLast);
					} else {
						((MultipartBodyEntity) entity).addFilePart(name, file.getFileName(),
								file.stream, isLast);
					}
				}
				currentIndex++;
			}
		} else {
			entity = new FormBodyEntity(stringParams, encoding);
		}

		return entity;
	}

	public String toUrlParams(boolean isFromUrl) {
		if (stringParams.isEmpty()) {
			// Returns null, not an empty string, when there are no params; appendParams then
			// leaves the url unchanged.
			return null;
		}

		StringBuilder result = new StringBuilder();
		// Keys and values are joined URL-encoded as UTF-8, e.g. {a=1, b=x y} gives "?a=1&b=x%20y",
		// in any order since the map keeps none.
		for (Map.Entry entry : (Iterable<Map.Entry>) stringParams
				.entrySet()) {
			if (result.length() != 0) {
				result.append("&");
			}
			result.append(Uri.encode((String) entry.getKey()));
			result.append("=");
			result.append(Uri.encode((String) entry.getValue()));
		}

		if (result.length() > 0) {
			if (isFromUrl) {
				result.insert(0, "?");
			}

			return result.toString();
		}

		return null;
	}

	/**
	 * Adds a file to the request. A file that cannot be opened is skipped.
	 * 
	 * @param key
	 *            the key name for the new param.
	 * @param file
	 *            the file to add.
	 */
	public void putFile(String key, File file) {
		try {
			putStream(key, new FileInputStream(file), file.getName());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a file to the request.
	 * 
	 * @param key
	 *            the key name for the new param.
	 * @param stream
	 *            the input stream to add.
	 * @param name
	 *            the name of the stream.
	 */
	public void putStream(String key, InputStream stream, String name) {
		putStream(key, stream, name, null);
	}

	/**
	 * Adds a file to the request.
	 * 
	 * @param key
	 *            the key name for the new param.
	 * @param stream
	 *            the input stream to add.
	 * @param name
	 *            the name of the stream.
	 * @param contentType
	 *            the content type of the file, eg. application/json
	 */
	public void putStream(String key, InputStream stream, String name,
			String contentType) {
		if (key != null && stream != null) {
			fileParams.put(key, new FilePart(stream, name, contentType));
		}
	}

	/**
	 * Adds a string param to the request.
	 * 
	 * @param key
	 *            the key name for the new param.
	 * @param value
	 *            the value string for the new param.
	 */
	public void put(String key, String value) {
		if (key != null && value != null) {
			stringParams.put(key, value);
		}
	}

}
