/*
 * Closes anything Closeable, ignoring null and swallowing any exception that the close throws.
 */
package com.welvalor.sdk.disk;

import java.io.Closeable;

public class IoUtils {
	public static void closeSilently(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception ignored) {
			}
		}
	}
}
