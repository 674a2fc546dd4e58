/*
 * Callable that, while holding the cache's lock, replays the journal and rewrites it when needed,
 * resetting the redundant-operation count. It does nothing if the journal writer is null.
 */
package com.welvalor.sdk.disk;

import java.io.IOException;
import java.util.concurrent.Callable;

class JournalRebuildTask implements Callable<Void> {
	final DiskLruCache cache;

	JournalRebuildTask(DiskLruCache cache) {
		this.cache = cache;
	}

	@Override
	public Void call() throws IOException {
		return rebuildJournal();
	}

	public Void rebuildJournal() throws IOException {
		synchronized (cache) {
			if (cache.journalWriter == null) {
				return null;
			}

			cache.processJournal();
			if (cache.needsRebuild()) {
				cache.rebuildJournal();
				cache.redundantOpCount = 0;
			}
		}
		return null;
	}
}
