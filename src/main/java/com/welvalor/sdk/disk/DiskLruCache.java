/*
 * Keeps each key's values as files named key.index; an edit writes key.index.tmp files and a
 * commit renames them into place. open checks the journal header, replays the lines into the
 * entries map and recomputes the size, or wipes the directory and writes a fresh journal. Readers
 * get a DiskSnapshot of open streams, and writers get a DiskLruCacheEditor that must end in commit
 * or abort. The map, size and redundantOpCount are shared state that public methods change under
 * the instance lock; when the size or the redundant count grows too high, a task goes to one
 * background thread.
 */
package com.welvalor.sdk.disk;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Values by key in files under one directory, bounded in bytes, least recently used out first. A
 * journal records every change (DIRTY, CLEAN with the lengths, REMOVE, READ) so the entries survive
 * a restart; it is rewritten when it holds too many stale lines.
 */
public class DiskLruCache {
	private static final String MAGIC = "welvalor.disk";
	private final File directory;
	private final File journalFile;
	private final int appVersion;
	private final int valueCount;
	private final long maxSize;
	private long size;
	/**
	 * Access order (the true flag) starts iteration at the least recently used entry, which
	 * processJournal evicts first; every lookup moves a key to the end.
	 */
	private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<String, Entry>(0, 0.75f, true);
	Writer journalWriter;
	int redundantOpCount;
	/**
	 * Core size 0, at most one thread and an unbounded queue, so cleanup tasks run one at a time
	 * and the thread ends after 60 idle seconds.
	 */
	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());
	private final JournalRebuildTask cleanupTask = new JournalRebuildTask(this);

	final class Entry {
		final String key;
		/**
		 * Sized from the outer valueCount, which the constructor sets before any entry exists.
		 */
		final long[] lengths = new long[valueCount];
		boolean readable;
		DiskLruCacheEditor currentEditor;

		Entry(String key) {
			this.key = key;
		}

		File cleanFile(int index) {
			return new File(directory, key + "." + index);
		}

		File dirtyFile(int index) {
			return new File(directory, key + "." + index + ".tmp");
		}
	}

	private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
		this.directory = directory;
		this.journalFile = new File(directory, "journal");
		this.appVersion = appVersion;
		this.valueCount = valueCount;
		this.maxSize = maxSize;
	}

	public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
			throws IOException {
		directory.mkdirs();
		DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
		if (cache.journalFile.exists() && cache.readJournal()) {
			cache.processJournal();
			cache.journalWriter = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(cache.journalFile, true), "UTF-8"));
		} else {
			// A missing or foreign journal starts the directory afresh.
			File[] files = directory.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				files[i].delete();
			}
			cache.rebuildJournal();
		}
		return cache;
	}

	private boolean readJournal() throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(journalFile));
		try {
			// The header must match exactly, with this appVersion and valueCount, or open discards
			// the whole cache.
			if (!MAGIC.equals(reader.readLine()) || !String.valueOf(appVersion).equals(reader.readLine())
					|| !String.valueOf(valueCount).equals(reader.readLine())) {
				return false;
			}
			String line;
			int lines = 0;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split(" ");
				if (parts.length < 2) {
					continue;
				}
				lines++;
				Entry entry = entries.get(parts[1]);
				if ("REMOVE".equals(parts[0])) {
					entries.remove(parts[1]);
					continue;
				}
				if (entry == null) {
					entry = new Entry(parts[1]);
					entries.put(parts[1], entry);
				}
				// A CLEAN line with the wrong number of lengths leaves the entry unreadable, so
				// processJournal deletes it; DIRTY and READ lines only create or touch the entry.
				if ("CLEAN".equals(parts[0]) && parts.length == 2 + valueCount) {
					entry.readable = true;
					for (int i = 0; i < valueCount; i++) {
						entry.lengths[i] = Long.parseLong(parts[2 + i]);
					}
				}
			}
			// Counted lines minus live entries: for example DIRTY, CLEAN and READ of one key give
			// 3 - 1 = 2 redundant lines.
			redundantOpCount = lines - entries.size();
			return true;
		} finally {
			IoUtils.closeSilently(reader);
		}
	}

	/**
	 * Recounts the size, drops entries that were never completed and have no edit open, and trims
	 * to the size limit. Safe to run again at any time.
	 */
	void processJournal() throws IOException {
		size = 0;
		for (Iterator<Entry> i = entries.values().iterator(); i.hasNext(); ) {
			Entry entry = i.next();
			if (entry.readable) {
				for (int t = 0; t < valueCount; t++) {
					size += entry.lengths[t];
				}
			} else if (entry.currentEditor == null) {
				// Called from open, where no editor exists yet, so a DIRTY line with no later
				// CLEAN loses its files here.
				for (int t = 0; t < valueCount; t++) {
					entry.cleanFile(t).delete();
					entry.dirtyFile(t).delete();
				}
				i.remove();
			}
		}
		// Evicts from the least recently used end until the total fits; remove does not journal
		// while the writer is still null during open.
		while (size > maxSize && !entries.isEmpty()) {
			remove(entries.keySet().iterator().next());
		}
	}

	boolean needsRebuild() {
		// Both conditions must hold: 2500 redundant lines with 3000 entries do not trigger a
		// rebuild, but 2500 with 2000 entries do.
		return redundantOpCount >= 2000 && redundantOpCount >= entries.size();
	}

	synchronized void rebuildJournal() throws IOException {
		IoUtils.closeSilently(journalWriter);
		File tmp = new File(directory, "journal.tmp");
		Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8"));
		try {
			writer.write(MAGIC + "\n" + appVersion + "\n" + valueCount + "\n");
			for (Entry entry : entries.values()) {
				// An open edit is written as DIRTY, so a restart treats it as unfinished; all
				// other entries are written as CLEAN with their lengths.
				writer.write(entry.currentEditor != null ? "DIRTY " + entry.key + "\n"
						: "CLEAN " + entry.key + lengths(entry) + "\n");
			}
		} finally {
			writer.close();
		}
		// The journal is written to journal.tmp and then renamed, so a failure while writing
		// leaves the previous journal intact; the new writer appends after it.
		tmp.renameTo(journalFile);
		journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), "UTF-8"));
	}

	private String lengths(Entry entry) {
		StringBuilder text = new StringBuilder();
		for (long length : entry.lengths) {
			text.append(' ').append(length);
		}
		return text.toString();
	}

	private void record(String line) throws IOException {
		journalWriter.write(line + "\n");
		journalWriter.flush();
	}

	private void scheduleCleanup() {
		if (size > maxSize || needsRebuild()) {
			executor.submit(cleanupTask);
		}
	}

	public synchronized DiskSnapshot get(String key) throws IOException {
		Entry entry = entries.get(key);
		if (entry == null || !entry.readable) {
			return null;
		}
		ArrayList<InputStream> streams = new ArrayList<InputStream>();
		// Every stream is opened before returning; if any file fails to open, the ones already
		// open are closed and the entry reads as absent.
		try {
			for (int i = 0; i < valueCount; i++) {
				streams.add(new FileInputStream(entry.cleanFile(i)));
			}
		} catch (IOException e) {
			for (InputStream in : streams) {
				IoUtils.closeSilently(in);
			}
			return null;
		}
		redundantOpCount++;
		record("READ " + key);
		scheduleCleanup();
		return new DiskSnapshot(streams.toArray(new InputStream[0]));
	}

	/** Null while another edit of the same key is open. */
	public synchronized DiskLruCacheEditor edit(String key) throws IOException {
		Entry entry = entries.get(key);
		if (entry == null) {
			entry = new Entry(key);
			entries.put(key, entry);
		} else if (entry.currentEditor != null) {
			return null;
		}
		entry.currentEditor = new DiskLruCacheEditor(this, entry);
		// DIRTY is journaled before any data is written, so a crash during an edit leaves a DIRTY
		// line with no CLEAN, which open cleans up.
		record("DIRTY " + key);
		return entry.currentEditor;
	}

	synchronized void completeEdit(DiskLruCacheEditor editor, boolean success) throws IOException {
		Entry entry = editor.entry;
		// An editor that has already committed or aborted no longer matches, so a second commit or
		// abort does nothing.
		if (entry.currentEditor != editor) {
			return;
		}
		for (int i = 0; i < valueCount; i++) {
			File dirty = entry.dirtyFile(i);
			// On commit, an index whose .tmp file was never written keeps its old file and length;
			// on abort, every .tmp file is deleted.
			if (success && dirty.exists()) {
				File clean = entry.cleanFile(i);
				clean.delete();
				dirty.renameTo(clean);
				// Size moves by the difference: replacing a 100-byte value with 150 bytes adds 50.
				size += clean.length() - entry.lengths[i];
				entry.lengths[i] = clean.length();
			} else {
				dirty.delete();
			}
		}
		redundantOpCount++;
		entry.currentEditor = null;
		// A readable entry survives an abort with its old values; a new entry that is aborted is
		// removed and journaled as REMOVE.
		if (entry.readable || success) {
			entry.readable = true;
			record("CLEAN " + entry.key + lengths(entry));
		} else {
			entries.remove(entry.key);
			record("REMOVE " + entry.key);
		}
		scheduleCleanup();
	}

	private void remove(String key) throws IOException {
		Entry entry = entries.remove(key);
		if (entry == null) {
			return;
		}
		for (int i = 0; i < valueCount; i++) {
			entry.cleanFile(i).delete();
			size -= entry.lengths[i];
		}
		redundantOpCount++;
		if (journalWriter != null) {
			record("REMOVE " + key);
		}
	}
}
