/*
 * Implemented by MemoryCache, which skips requests marked noMemoryCache.
 */
package com.welvalor.sdk.disk;

import android.graphics.Bitmap;

import com.welvalor.sdk.request.ImageRequest;

/**
 * Bitmaps kept by request (its cache key).
 */
public interface Cache {
	Bitmap get(ImageRequest request);

	void put(ImageRequest request, Bitmap bitmap);
}
