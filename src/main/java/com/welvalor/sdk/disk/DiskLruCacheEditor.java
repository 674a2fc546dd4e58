/*
 * Writes to an entry's .tmp files and hands the outcome to completeEdit, where commit renames the
 * written files into place; close each stream first, and a second commit or abort is ignored.
 */
package com.welvalor.sdk.disk;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes new values of one entry; they replace the old ones on commit.
 */
public class DiskLruCacheEditor {
	private final DiskLruCache cache;
	final DiskLruCache.Entry entry;

	DiskLruCacheEditor(DiskLruCache cache, DiskLruCache.Entry entry) {
		this.cache = cache;
		this.entry = entry;
	}

	public OutputStream newOutputStream(int index) throws IOException {
		return new FileOutputStream(entry.dirtyFile(index));
	}

	public void commit() throws IOException {
		cache.completeEdit(this, true);
	}

	public void abort() throws IOException {
		cache.completeEdit(this, false);
	}
}
