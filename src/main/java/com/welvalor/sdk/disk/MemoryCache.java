/*
 * Keeps bitmaps under each request's cache key in an LruCache measured in bytes, so a 256 MB heap
 * allows 32 MB.
 */
package com.welvalor.sdk.disk;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.welvalor.sdk.request.ImageRequest;

/**
 * Decoded bitmaps in memory, up to an eighth of the heap, least recently used out first.
 */
public class MemoryCache implements Cache {
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	@Override
	public Bitmap get(ImageRequest request) {
		return request.noMemoryCache ? null : cache.get(request.cacheKey);
	}

	@Override
	public void put(ImageRequest request, Bitmap bitmap) {
		// Requests marked noMemoryCache are never stored, and null bitmaps are skipped because
		// LruCache rejects null values.
		if (!request.noMemoryCache && bitmap != null) {
			cache.put(request.cacheKey, bitmap);
		}
	}
}
