package com.galdetix.business.dynamic.cache.disk;

import java.io.File;
import java.io.IOException;

/**
 * The module's disk LRU cache, on com.jakewharton.disklrucache; its editor reports whether a
 * commit stored the entry.
 */
public final class DiskLruCache {
    private final com.jakewharton.disklrucache.DiskLruCache cache;

    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache) {
        this.cache = cache;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    /** Null while another edit of the entry is in progress. */
    public Editor edit(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new Editor(key, editor);
    }

    /** Null when there is no readable entry. */
    public Snapshot get(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(key);
        return snapshot == null ? null : new Snapshot(snapshot);
    }

    public void flush() throws IOException {
        cache.flush();
    }

    public void close() throws IOException {
        cache.close();
    }

    /** Closes the cache and deletes its directory. */
    public void delete() throws IOException {
        cache.delete();
    }

    public final class Editor {
        private final String key;
        private final com.jakewharton.disklrucache.DiskLruCache.Editor editor;

        Editor(String key, com.jakewharton.disklrucache.DiskLruCache.Editor editor) {
            this.key = key;
            this.editor = editor;
        }

        public void set(int index, String value) throws IOException {
            editor.set(index, value);
        }

        /**
         * @return true when the entry was stored; a failed write drops the entry
         */
        public boolean commit() throws IOException {
            editor.commit();
            com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(key);
            if (snapshot == null) {
                return false;
            }
            snapshot.close();
            return true;
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }

    public static final class Snapshot {
        private final com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot;

        Snapshot(com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        public String getString(int index) throws IOException {
            return snapshot.getString(index);
        }
    }
}
