/*
 * A single shared instance takes display requests, answers memory-cache hits at once on the
 * caller's thread, and otherwise queues a LoadTask in a priority pool. Each task checks the disk
 * cache, then decodes a file: URI straight from storage or downloads any other URI, decoding it to
 * the target size and storing it on disk. The bitmap then goes into the memory cache, and the view
 * is set on the main thread if it still expects that URL. init must run before the disk cache
 * takes part.
 */
package com.welvalor.sdk.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.welvalor.sdk.config.ImageLoaderConfig;
import com.welvalor.sdk.config.ImageSize;
import com.welvalor.sdk.decode.BitmapDecoder;
import com.welvalor.sdk.disk.DiskCache;
import com.welvalor.sdk.request.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shows local (file:) and network (http:) pictures in image views: from memory, then the disk
 * cache, then the source, decoded to the requested size on worker threads in the config's order.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final ImageLoaderConfig config = new ImageLoaderConfig();
    /**
     * Bound to the main looper, so view updates posted by workers run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ThreadPoolExecutor pool;
    private DiskCache diskCache;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Only the first call takes effect, and it keeps the application context rather than the
        // one passed in.
        if (diskCache == null) {
            diskCache = DiskCache.getInstance(context.getApplicationContext());
        }
    }

    public ImageLoaderConfig getConfig() {
        return config;
    }

    private synchronized ThreadPoolExecutor pool() {
        if (pool == null) {
            // Built on first use with config.threadCount as both core and maximum, so later
            // changes to the count have no effect; the priority queue orders LoadTasks by their
            // compareTo.
            pool = new ThreadPoolExecutor(config.threadCount, config.threadCount, 30L, TimeUnit.SECONDS,
                    new PriorityBlockingQueue<Runnable>());
            // Lets even core threads end after 30 idle seconds.
            pool.allowCoreThreadTimeOut(true);
        }
        return pool;
    }

    public void displayImage(ImageView view, String uri, ImageSize size) {
        if (view == null || uri == null) {
            return;
        }
        // A null size falls back to the config's default.
        ImageRequest request = new ImageRequest(view, uri, size != null ? size : config.imageSize, null);
        Bitmap bitmap = config.memoryCache.get(request);
        if (bitmap != null) {
            // A memory hit is set synchronously and calls no callback.
            view.setImageBitmap(bitmap);
            return;
        }
        pool().execute(new LoadTask(request));
    }

    private Bitmap load(final ImageRequest request) {
        // Runs on a worker thread; until init has run, the disk cache is skipped.
        Bitmap bitmap = diskCache == null ? null : diskCache.get(request);
        if (bitmap != null) {
            return bitmap;
        }
        final Uri uri = Uri.parse(request.url);
        // A positive requested dimension wins; otherwise the request's own width or height is
        // used.
        int width = request.size.width > 0 ? request.size.width : request.getWidth();
        int height = request.size.height > 0 ? request.size.height : request.getHeight();
        // Local files are decoded straight from their path and are never put in the disk cache.
        if ("file".equals(uri.getScheme())) {
            return new BitmapDecoder() {
                @Override
                public Bitmap decodeStream(BitmapFactory.Options options) {
                    return BitmapFactory.decodeFile(uri.getPath(), options);
                }
            }.decode(width, height);
        }
        final byte[] data = download(request.url);
        if (data == null) {
            return null;
        }
        bitmap = new BitmapDecoder() {
            @Override
            public Bitmap decodeStream(BitmapFactory.Options options) {
                return BitmapFactory.decodeByteArray(data, 0, data.length, options);
            }
        }.decode(width, height);
        if (diskCache != null) {
            diskCache.put(request, bitmap);
        }
        return bitmap;
    }

    private static byte[] download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read time out after ten seconds; any status other than 200, or an
            // IOException, yields null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // The whole body is buffered in memory before decoding.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private final class LoadTask implements Runnable, Comparable<LoadTask> {
        final ImageRequest request;

        LoadTask(ImageRequest request) {
            this.request = request;
        }

        @Override
        public int compareTo(LoadTask other) {
            // Delegates to ImageRequest's ordering, which decides which queued task a free thread
            // takes first.
            return request.compareTo(other.request);
        }

        @Override
        public void run() {
            final Bitmap bitmap = load(request);
            // A failed load leaves the view unchanged and calls no callback.
            if (bitmap == null) {
                return;
            }
            config.memoryCache.put(request, bitmap);
            // Views may only be touched on the main thread, so the result is posted there.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ImageView view = request.getView();
                    // A view reused for another picture meanwhile keeps that one.
                    if (view != null && request.url.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                        if (request.callback != null) {
                            request.callback.onComplete(view, bitmap, request.url);
                        }
                    }
                }
            });
        }
    }
}
