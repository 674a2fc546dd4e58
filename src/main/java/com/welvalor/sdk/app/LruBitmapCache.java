/*
 * Gives Volley's image loader an in-memory LRU cache keyed by URL whose limit is counted in bytes,
 * so a 192 MB heap allows about 24 MB of bitmaps.
 */
package com.welvalor.sdk.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The network image loader's memory cache: bitmaps by key, up to an eighth of the heap.
 */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public LruBitmapCache(Context context) {
        super((int) (Runtime.getRuntime().maxMemory() / 8));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
