/*
 * A comparator over image requests; DefaultExecutor implements it by priority.
 */
package com.welvalor.sdk.image.executor;

import com.welvalor.sdk.request.ImageRequest;

/**
 * The order in which waiting image requests are loaded: a negative answer loads the first sooner.
 */
public interface Executor {
    int compare(ImageRequest first, ImageRequest second);
}
