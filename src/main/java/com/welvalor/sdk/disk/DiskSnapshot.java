/*
 * Holds one open stream per value index, opened by DiskLruCache.get; whoever reads the streams
 * must close them.
 */
package com.welvalor.sdk.disk;

import java.io.InputStream;

/**
 * The values of one cache entry as they were when it was read.
 */
public class DiskSnapshot {
	private final InputStream[] streams;

	DiskSnapshot(InputStream[] streams) {
		this.streams = streams;
	}

	public InputStream getInputStream(int index) {
		return streams[index];
	}
}
