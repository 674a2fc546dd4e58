/*
 * Holds the loader's settings: memory cache, target image size, executor and thread count. Each
 * setter returns this same instance, so calls can be chained.
 */
package com.welvalor.sdk.config;

import com.welvalor.sdk.disk.Cache;
import com.welvalor.sdk.disk.MemoryCache;
import com.welvalor.sdk.image.executor.DefaultExecutor;
import com.welvalor.sdk.image.executor.Executor;

public class ImageLoaderConfig {
	public Cache memoryCache = new MemoryCache();
	public ImageSize imageSize = new ImageSize();
	public Executor executor = new DefaultExecutor();
	/**
	 * Defaults to the processor count plus one, e.g. 5 on four cores, and setThreadCount raises
	 * anything below 1 to 1.
	 */
	public int threadCount = Runtime.getRuntime().availableProcessors() + 1;

	public ImageLoaderConfig setThreadCount(int threadCount) {
		this.threadCount = Math.max(1, threadCount);
		return this;
	}

	public ImageLoaderConfig setMemoryCache(Cache cache) {
		this.memoryCache = cache;
		return this;
	}

	public ImageLoaderConfig setExecutor(Executor executor) {
		// A null executor is ignored, so the current one is kept.
		if (executor != null) {
			this.executor = executor;
		}
		return this;
	}

	public ImageLoaderConfig setWidth(int width) {
		imageSize.width = width;
		return this;
	}

	public ImageLoaderConfig setHeight(int height) {
		imageSize.height = height;
		return this;
	}

}
