/*
 * Disk-backed Cache that stores bitmaps as JPEG entries in a DiskLruCache, keyed by the request's
 * cache key, as one lazily created singleton. The cache is opened at construction in a "bitmap"
 * folder, preferring external storage, capped at 50 MB with one value per entry. The get method
 * decodes the entry at the size of the request's view, and put writes it through an editor. If the
 * folder or the cache can't be opened, diskCache stays null, so get returns null and put does
 * nothing.
 */
package com.welvalor.sdk.disk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.welvalor.sdk.decode.BitmapDecoder;
import com.welvalor.sdk.request.ImageRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiskCache implements Cache {

	private static volatile DiskCache instance;

	private DiskLruCache diskCache;

	private DiskCache(Context context) {
		initCache(context);
	}

	/**
	 * Double-checked locking on the volatile field. The context from the first call is the one
	 * used, and later contexts are ignored.
	 */
	public static DiskCache getInstance(Context context) {
		if (instance == null) {
			synchronized (DiskCache.class) {
				if (instance == null) {
					instance = new DiskCache(context);
				}
			}
		}
		return instance;
	}

	private boolean writeBitmap(Bitmap bitmap, OutputStream stream) {
		if (bitmap != null && stream != null) {
			BufferedOutputStream bos = new BufferedOutputStream(stream, 8 * 1024);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

			boolean result = false;
			// Success depends on the flush alone. An IOException there returns false, and the
			// buffered stream is closed either way.
			try {
				bos.flush();
				result = true;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				IoUtils.closeSilently(bos);
			}
			return result;
		}
		return false;
	}

	private InputStream getStream(String cacheKey) {
		if (diskCache == null) {
			return null;
		}
		InputStream in = null;
		try {
			DiskSnapshot snapShot = diskCache.get(cacheKey);
			// Index 0 matches the single value per entry opened in initCache, and a missing key
			// leaves the stream null.
			if (snapShot != null) {
				in = snapShot.getInputStream(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return in;
	}

	private void initCache(Context context) {
		try {

			File cacheDir = getCacheDirectory(context, "bitmap");
			// The cache opens only when the directory exists, so a failed mkdirs leaves diskCache
			// null.
			if (cacheDir != null && cacheDir.exists()) {
				diskCache = DiskLruCache.open(cacheDir,
						getAppVersion(context), 1, 50 * 1024 * 1024);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The version falls back to 1 when the package lookup fails.
		return 1;
	}

	public File getCacheDirectory(Context context, String cacheDirName) {
		if (context == null) {
			return null;
		}
		if (TextUtils.isEmpty(cacheDirName)) {
			cacheDirName = "bitmap";
		}
		File appCacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			appCacheDir = context.getExternalCacheDir();
			// When storage is mounted but no external cache dir is usable, the path is built as
			// sdRoot/Android/data/package/cache/, or the internal cache is used if the root is
			// missing.
			if (appCacheDir == null || !appCacheDir.exists()) {
				File sdRoot = Environment.getExternalStorageDirectory();
				if (sdRoot == null || !sdRoot.exists()) {
					appCacheDir = context.getCacheDir();
				} else {
					String cacheDirPath = "/Android/data/"
							+ context.getPackageName() + "/cache/";
					appCacheDir = new File(sdRoot.getPath() + cacheDirPath);
				}
			}
		} else {
			appCacheDir = context.getCacheDir();
		}

		if (appCacheDir != null) {
			File cacheDir = new File(appCacheDir.getPath() + File.separator
					+ cacheDirName);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}

			if (cacheDir.exists()) {
				return cacheDir;
			}
		}
		return null;
	}

	@Override
	public synchronized Bitmap get(final ImageRequest request) {
		if (request == null) {
			return null;
		}
		BitmapDecoder decoder = new BitmapDecoder() {

			@Override
			public Bitmap decodeStream(BitmapFactory.Options options) {
				Bitmap bitmap = null;
				InputStream in = getStream(request.cacheKey);
				if (in != null) {
					bitmap = BitmapFactory.decodeStream(in, null, options);
					IoUtils.closeSilently(in);
				}
				return bitmap;
			}

		};
		return decoder.decode(request.getWidth(), request.getHeight());

	}

	@Override
	public void put(ImageRequest request, Bitmap bitmap) {
		if (diskCache == null || request == null || bitmap == null
				|| request.noDiskCache) {
			return;
		}
		try {
			DiskLruCacheEditor editor = diskCache.edit(request.cacheKey);
			if (editor != null) {
				OutputStream os = editor.newOutputStream(0);
				// A failed write aborts the edit so no partial entry is committed, and the stream
				// is closed after either outcome.
				if (writeBitmap(bitmap, os)) {
					editor.commit();
				} else {
					editor.abort();
				}
				IoUtils.closeSilently(os);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
